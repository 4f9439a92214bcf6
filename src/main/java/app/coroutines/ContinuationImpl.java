/*
 * Base for a coroutine continuation that carries its own CoroutineContext and remembers the
 * continuation produced by that context's interceptor. The context is fixed at construction and is
 * taken from the completion unless it is given explicitly. releaseIntercepted hands the
 * intercepted continuation back to the context's interceptor and then marks the field with
 * CompletedContinuation.INSTANCE.
 */
package app.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.CompletedContinuation;
import kotlin.jvm.internal.Intrinsics;

public abstract class ContinuationImpl extends BaseContinuationImpl {
    /**
     * Holds the continuation wrapped by the interceptor, and is left out of Java serialization.
     * After a release it holds CompletedContinuation.INSTANCE.
     */
    public transient Continuation<Object> intercepted;
    public final CoroutineContext context;

    public ContinuationImpl(Continuation<Object> continuation) {
        // With a null completion the context is null, and getContext then fails its not-null
        // check.
        this(continuation, continuation != null ? continuation.getContext() : null);
    }

    public ContinuationImpl(Continuation<Object> continuation, CoroutineContext coroutineContext) {
        super(continuation);
        this.context = coroutineContext;
    }

    @Override
    public CoroutineContext getContext() {
        CoroutineContext coroutineContext = this.context;
        Intrinsics.checkNotNull(coroutineContext);
        return coroutineContext;
    }

    @Override
    public void releaseIntercepted() {
        Continuation<Object> continuation = this.intercepted;
        // Nothing is handed back when the field is unset or points at this object itself, but the
        // field is reset in every case.
        if (continuation != null && continuation != this) {
            CoroutineContext coroutineContext = getContext();
            int key = ContinuationInterceptor.g;
            CoroutineContext.Element element = coroutineContext.get(ContinuationInterceptor.Key.h);
            Intrinsics.checkNotNull(element);
            ((ContinuationInterceptor) element).releaseInterceptedContinuation(continuation);
        }
        this.intercepted = CompletedContinuation.INSTANCE;
    }
}
