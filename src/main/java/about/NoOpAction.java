/*
 * Action that does nothing and returns v9.m_2.a; AboutItem substitutes its singleton when defaults
 * bit 2 is set.
 */
package about;

public final class NoOpAction extends ga.i_2 implements fa.a_2 {
    public static final NoOpAction instance = new NoOpAction();

    @Override
    public final Object k() {
        return v9.m_2.a;
    }

    public NoOpAction() {
        super(0);
    }
}
