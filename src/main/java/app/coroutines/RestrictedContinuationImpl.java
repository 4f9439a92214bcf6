/*
 * Base for continuations whose context must be EmptyCoroutineContext.INSTANCE. The constructor
 * rejects a completion with any other context, and getContext returns that empty context whatever
 * the completion holds.
 */
package app.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

public abstract class RestrictedContinuationImpl extends BaseContinuationImpl {
    public RestrictedContinuationImpl(Continuation<Object> continuation) {
        super(continuation);
        boolean z = false;
        // A null completion skips the check entirely.
        if (continuation != null) {
            if (continuation.getContext() == EmptyCoroutineContext.INSTANCE) {
                z = true;
            }
            if (!z) {
                throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext".toString());
            }
        }
    }

    @Override
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
