/*
 * Four-argument content lambda for rememberIconPainter that renders item.f through s_2.a, or calls
 * h() when the changed bits allow a skip.
 */
package about;

import a1.s_2;

import fa.r_2;

public final class PaddedContent extends ga.i_2 implements r_2 {
    public final a1.c_2 item;

    @Override
    public final Object M(Object arg0, Object arg1, Object arg2, Object arg3) {
        ((Number)arg0).floatValue();
        ((Number)arg1).floatValue();
        g0.h_2 composer = (g0.h_2)arg2;
        if (((((Number)arg3).intValue() & 0xb) ^ 2) != 0 || !composer.j()) {
            a1.c_2 receiver = item;
            s_2.a(receiver.f, null, composer, 0, 2);
        } else {
            composer.h();
        }
        return v9.m_2.a;
    }

    public PaddedContent(a1.c_2 icon) {
        super(4);
        this.item = icon;
    }
}
