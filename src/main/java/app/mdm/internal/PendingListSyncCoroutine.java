package app.mdm.internal;

import com.motorola.mdmclient.MainApp;
import com.motorola.mdmclient.secretlist.data.ResponseListObject;
import com.motorola.mdmclient.secretlist.data.SecretListObject;

import base.Checks;

import continuations.DebugInfo;
import app.coroutines.SuspendLambda;

import dispatch.DispatcherPool;
import dispatch.Scope;

import functions.TwoArgFunction;

import http.ApiCall;

import java.util.ArrayList;

import launching.CoroutineLauncher;

import repository.ApiClients;
import repository.MainRepository;
import repository.UpdateSecretAppsJob;

import results.ResultChecks;

import runtime.UnitResult;

import scopes.ScopeFactory;

import suspension.Continuation;

/**
 * Coroutine body that sends the whole pending list to the backend after a matching install.
 */
@DebugInfo(c = "com.motorola.mdmclient.InstallReceiver$onReceive$1", f = "InstallReceiver.kt", l = {}, m = "invokeSuspend")
public final class PendingListSyncCoroutine extends SuspendLambda implements TwoArgFunction {
    public final SecretListObject secretList;

    public PendingListSyncCoroutine(final SecretListObject secretList, final Continuation<? super PendingListSyncCoroutine> continuation) {
        super(2, (Continuation)continuation);
        this.secretList = secretList;
    }

    @Override
    public final Continuation<UnitResult> create(final Object o, final Continuation<?> continuation) {
        return (Continuation<UnitResult>)(Continuation)new PendingListSyncCoroutine(this.secretList, (Continuation)continuation);
    }

    @Override
    public final Object invoke(final Object o1, final Object o2) {
        final Scope scope = (Scope)o1;
        final Continuation continuation = (Continuation)o2;
        final PendingListSyncCoroutine coroutine = new PendingListSyncCoroutine(this.secretList, continuation);
        final UnitResult unit = UnitResult.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // Rethrows if the coroutine is resumed with a failure result.
        ResultChecks.throwOnFailure(o);
        final MainRepository mainRepository = new MainRepository(MainApp.Companion.getApp());
        final ArrayList<String> pendingList = this.secretList.getPendingList();
        Checks.checkNotNullParameter(pendingList, "packageName");
        // The entire pending list is sent, not only the package that triggered the call.
        final ApiCall<ResponseListObject> call = ApiClients.api(mainRepository, false, true, 1, null).checkPackages(pendingList);
        final androidx.lifecycle.v_2<Boolean> liveData = new androidx.lifecycle.v_2<>();
        // The response is handled inside UpdateSecretAppsJob on the IO dispatcher. liveData is
        // passed only to that job.
        CoroutineLauncher.launch(ScopeFactory.create(DispatcherPool.io), null, 0, new UpdateSecretAppsJob(call, liveData, mainRepository, null), 3);
        // Returns without waiting for the launched job.
        return UnitResult.INSTANCE;
    }
}
