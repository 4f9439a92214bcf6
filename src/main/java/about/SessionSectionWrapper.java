/*
 * Replays SessionSection on the given composer with changed | 1; since any non-zero changed forces
 * its body, a replay always re-emits the section.
 */
package about;

import fa.p_2;

public final class SessionSectionWrapper extends ga.i_2 implements p_2 {
    public final int changed;

    @Override
    public final Object T(Object arg0, Object arg1) {
        ((Number)arg1).intValue();
        AboutScreenKt.SessionSection((g0.h_2)arg0, changed | 0x1);
        return v9.m_2.a;
    }

    public SessionSectionWrapper(int changed) {
        super(2);
        this.changed = changed;
    }
}
