package app.mdm.internal;

/**
 * Single-method callback for when an operation finishes, carrying no result.
 */
public interface CompletionCallback {
    void onDone();
}
