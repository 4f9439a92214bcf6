/*
 * Shared singleton slot that renders an empty string with colour w0.m_2.c and an x1.b_2 built from
 * 3. AboutComposables wraps it once in cachedLambda, which AboutScreenContent passes as the top
 * bar's first slot.
 */
package about;

import b0.z2_2;

import fa.p_2;

public final class EmptyTextContent extends ga.i_2 implements p_2 {
    public static final EmptyTextContent instance = new EmptyTextContent();

    @Override
    public final Object T(Object arg0, Object arg1) {
        g0.h_2 composer = (g0.h_2)arg0;
        // The body is skipped only when the masked bits equal 2 and composer.j() is true;
        // otherwise z2_2.b runs with the remaining arguments at null, zero or false.
        if ((((((Number)arg1).intValue() & 0xb) ^ 0x2) != 0) || !composer.j()) {
            z2_2.b(
                    "",
                    null,
                    w0.m_2.c,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    new x1.b_2(0x3),
                    0L,
                    0,
                    false,
                    0,
                    null,
                    null,
                    composer,
                    0x186,
                    0x0,
                    0xfdfa);
        } else {
            composer.h();
        }
        return v9.m_2.a;
    }

    public EmptyTextContent() {
        super(2);
    }
}
