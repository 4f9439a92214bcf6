/*
 * Suspend lambda on the restricted-context base with a fixed arity of 2, reported through
 * FunctionBase.
 */
package app.coroutines;

import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlin.coroutines.Continuation;

public abstract class RestrictedSuspendLambda extends RestrictedContinuationImpl implements FunctionBase<Object> {
    public final int arity = 2;

    public RestrictedSuspendLambda(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final String toString() {
        // Once bound to a completion, the inherited string form is used. An unbound lambda is
        // rendered by the Kotlin reflection factory, and a null result fails the not-null check.
        if (this.completion != null) {
            return super.toString();
        }
        String renderLambdaToString = Reflection.factory.renderLambdaToString(this);
        Intrinsics.checkNotNullExpressionValue(renderLambdaToString, "renderLambdaToString(this)");
        return renderLambdaToString;
    }
}
