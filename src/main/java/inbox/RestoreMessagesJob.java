/*
 * Steps through label as a small state machine. On label 0 it starts the repository insert, then
 * either finishes at once or suspends; a later resume at label 1 only checks the result. invoke
 * always builds a fresh copy through create, so each launch starts from label 0 and shares the
 * same viewModel and messages references.
 */
package inbox;

import com.motorola.mdmclient.messages.domain.models.Message;
import com.motorola.mdmclient.messages.view.MessagesViewModel;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that stores the given messages again with their own ids, which undoes their
 * deletion. The messages list shows them again through the repository's LiveData.
 */
public final class RestoreMessagesJob extends SuspendLambda implements Function2<Object, Continuation<? super Unit>, Object> {
    public final MessagesViewModel viewModel;
    public final List<Message> messages;
    /**
     * Resume point: 0 before the insert and 1 while waiting for it; any other value fails.
     */
    public int label;

    public RestoreMessagesJob(final MessagesViewModel viewModel, final List<Message> messages, final Continuation<? super RestoreMessagesJob> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
        this.messages = messages;
    }

    @Override
    public final Continuation<Unit> create(final Object value, final Continuation<?> completion) {
        return (Continuation) new RestoreMessagesJob(this.viewModel, this.messages, (Continuation) completion);
    }

    @Override
    public final Object invoke(final Object scope, final Continuation<? super Unit> completion) {
        return ((RestoreMessagesJob) (Continuation) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        final Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Label 1 is where the coroutine resumes once the messages are stored on Room's
                // executor.
                this.label = 1;
                // A COROUTINE_SUSPENDED return hands control back to the caller; any other return
                // means the insert has already finished, and the job falls through to return Unit.
                if (this.viewModel.repository.insertAll(this.messages, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                // Rethrows a failed insert, so the launching scope sees the error instead of a
                // normal finish.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // Reached when the insert finished without suspending or after resuming.
        return Unit.INSTANCE;
    }
}
