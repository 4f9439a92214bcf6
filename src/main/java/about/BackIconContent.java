/*
 * Draws the back arrow inside the back control. The given a1.c_2 goes through rememberIconPainter,
 * and the result is passed to f1_2.a with the arrow_back_description string and the colour read
 * from e0.b_2.a_5.
 */
package about;

import b0.f1_2;

import fa.p_2;

public final class BackIconContent extends ga.i_2 implements p_2 {
    public final a1.c_2 item;

    @Override
    public final Object T(Object arg0, Object arg1) {
        g0.h_2 composer = (g0.h_2)arg0;
        // This uses the same skip rule as BackButtonContent: arg1 & 0xb must equal 2 and j() must
        // be true to skip.
        if (((((Number)arg1).intValue() & 0xb) ^ 2) != 0 || !composer.j()) {
            a1.c_2 iconPainter = item;
            a1.q_2 iconPainterRemembered = AboutScreenKt.rememberIconPainter(iconPainter, composer);
            String backLabel = androidx.activity.m_2.F(
                    com.motorola.mdmclient.rel.R.string.arrow_back_description,
                    composer);
            r0.f_2 iconSizeModifier = null;
            long colorAccent = ((e0.a_2)composer.g(e0.b_2.a_5)).n();
            f1_2.a(iconPainterRemembered, backLabel, iconSizeModifier, colorAccent, composer, 0x8, 0x4);
        } else {
            composer.h();
        }
        return v9.m_2.a;
    }

    public BackIconContent(a1.c_2 icon) {
        super(2);
        this.item = icon;
    }
}
