/*
 * Restart lambda that AboutScreen registers with its D() result; invoking it calls AboutScreen
 * again with the captured activity, the composer it receives and changed | 1.
 */
package about;

import androidx.activity.ComponentActivity;

import fa.p_2;

public final class AboutActivityWrapper extends ga.i_2 implements p_2 {
    public final ComponentActivity activity;
    public final int changed;

    @Override
    public final Object T(Object arg0, Object arg1) {
        ((Number)arg1).intValue();
        // Setting the low bit means changed 0 is replayed as 1; arg1 is unboxed but not used.
        AboutScreenKt.AboutScreen(activity, (g0.h_2)arg0, changed | 0x1);
        return v9.m_2.a;
    }

    public AboutActivityWrapper(ComponentActivity componentActivity,
                                int changed) {
        super(2);
        this.activity = componentActivity;
        this.changed = changed;
    }
}
