/*
 * Coroutine body started by PackageInstallReceiver that sends the whole pending package list to
 * the backend. It builds a repository, prepares the API call with that list, and launches an
 * UpdateSecretAppsJob on the IO dispatcher to carry it out. invokeSuspend never suspends, so all
 * of this happens in one call and returns Unit.
 */
package app.mdm.internal;

import com.motorola.mdmclient.MainApp;
import com.motorola.mdmclient.secretlist.data.ResponseListObject;
import com.motorola.mdmclient.secretlist.data.SecretListObject;

import androidx.lifecycle.MutableLiveData;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import retrofit2.Call;

import java.util.ArrayList;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import repository.MainRepository;
import repository.UpdateSecretAppsJob;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScopeKt;

import kotlin.coroutines.Continuation;

@DebugMetadata(c = "com.motorola.mdmclient.InstallReceiver$onReceive$1", f = "InstallReceiver.kt", l = {}, m = "invokeSuspend")
public final class PendingListSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // This is the list object the receiver updated, and it is read when the coroutine runs, not
    // when it is created.
    public final SecretListObject secretList;

    public PendingListSyncCoroutine(final SecretListObject secretList, final Continuation<? super PendingListSyncCoroutine> continuation) {
        super(2, (Continuation)continuation);
        this.secretList = secretList;
    }

    @Override
    public final Continuation<Unit> create(final Object value, final Continuation<?> continuation) {
        // create makes a fresh coroutine over the same list for each start.
        return (Continuation<Unit>)(Continuation)new PendingListSyncCoroutine(this.secretList, (Continuation)continuation);
    }

    @Override
    public final Object invoke(final Object scopeArgument, final Object continuationArgument) {
        final CoroutineScope scope = (CoroutineScope)scopeArgument;
        final Continuation continuation = (Continuation)continuationArgument;
        final PendingListSyncCoroutine coroutine = new PendingListSyncCoroutine(this.secretList, continuation);
        final Unit unit = Unit.INSTANCE;
        // Running invokeSuspend directly works because the body never suspends.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        // throwOnFailure rethrows if the resumed result carries a failure.
        ResultKt.throwOnFailure(result);
        final MainRepository mainRepository = new MainRepository(MainApp.accessor.getInstance());
        // The whole pending list is sent, not only the package that triggered the broadcast.
        final ArrayList<String> pendingList = this.secretList.getPendingList();
        Intrinsics.checkNotNullParameter(pendingList, "packageName");
        // The call is only built here; the job receives it and carries out the request.
        final Call<ResponseListObject> call = mainRepository.createApi(true, true).setInCompanyApps(pendingList);
        final MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        // The job gets the call, a new live data object for its outcome, and the repository.
        final UpdateSecretAppsJob job = new UpdateSecretAppsJob(call, liveData, mainRepository);
        final Function2<CoroutineScope, Continuation<? super Unit>, Object> jobBlock = (jobScope, jobContinuation) -> job.invoke(jobContinuation);
        // The job runs in a new IO scope, so this method returns before the request finishes.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, jobBlock);
        return Unit.INSTANCE;
    }
}
