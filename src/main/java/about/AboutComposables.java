/*
 * Holds one shared n0.b_2, built once at class load around EmptyTextContent, which
 * AboutScreenContent passes as the first slot of its top bar.
 */
package about;

public final class AboutComposables {
    public static n0.b_2 cachedLambda;
    public static final AboutComposables INSTANCE = new AboutComposables();

    static {
        EmptyTextContent instance = EmptyTextContent.instance;
        n0.b_2 lambda2 = new n0.b_2(-985530859, false);
        lambda2.e(instance);
        AboutComposables.cachedLambda = lambda2;
    }
}
