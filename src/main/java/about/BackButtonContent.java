/*
 * Emits the back control of the about screen's top bar. It picks an arrow icon by layout
 * direction, tags the control and calls e1_2.a with an ActivityFinishAction and a BackIconContent
 * slot. AboutScreenContent creates it, keyed -819893576, with its isRtl flag and activity.
 */
package about;

import androidx.activity.ComponentActivity;
import androidx.compose.ui.platform.k1;

import b0.e1_2;

import fa.p_2;

public final class BackButtonContent extends ga.i_2 implements p_2 {
    public final ComponentActivity activity;
    public final boolean isRtl;

    @Override
    public final Object T(Object arg0, Object arg1) {
        g0.h_2 composer3 = (g0.h_2)arg0;
        // The body is skipped only when arg1 & 0xb equals 2 and j() is true. For example, 2 gives
        // 0 and leaves the choice to j(), while 3 gives 1 and always runs the body.
        if (((((Number)arg1).intValue() & 0xb) ^ 2) != 0 || !composer3.j()) {
            // Right-to-left layouts get c0.b_2.a(), and all others get c0.a_2.a().
            a1.c_2 iconPainter = isRtl ? c0.b_2.a() : c0.a_2.a();
            r0.f_2 backButtonModifier = r0.f_2.a_2.h;
            backButtonModifier = k1.a(backButtonModifier, "btn_about_screen_back");
            n0.a_2 iconSlot = b0.n_2.D(
                    composer3,
                    -819893402,
                    new BackIconContent(iconPainter));
            e1_2.a(
                    new ActivityFinishAction(activity),
                    backButtonModifier,
                    false,
                    null,
                    (p_2)iconSlot,
                    composer3,
                    0x6030,
                    0xc);
        } else {
            composer3.h();
        }
        return v9.m_2.a;
    }

    public BackButtonContent(boolean z, ComponentActivity componentActivity) {
        super(2);
        this.isRtl = z;
        this.activity = componentActivity;
    }
}
