package app.mdm.internal;

/**
 * Injection hook that the application runs once as it is created.
 */
public interface MainAppInjector {
    void injectMainApp();
}
