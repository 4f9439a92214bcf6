/*
 * One click handler serves two screens, chosen by the mode set at construction. In mode 0 it asks
 * the download view model's repository to reload the app list on a new IO-dispatcher scope. In
 * every other mode it restores the messages held by an UndoDeleteDialog through the messages view
 * model, then closes the dialog.
 */
package app.download.ui;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.lifecycle.ViewModelKt;

import com.motorola.mdmclient.LogUtils;
import com.motorola.mdmclient.apps.download.viewmodel.DownloadAppsViewModel;
import com.motorola.mdmclient.messages.domain.models.Message;
import com.motorola.mdmclient.messages.view.MessagesViewModel;

import features.UndoDeleteDialog;

import inbox.RestoreMessagesJob;

import java.util.List;
import java.util.Objects;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;


import repository.MainRepository;
import repository.RefreshAppsAction;

/**
 * mode 0 requires a DownloadAppsFragment, and any other mode an UndoDeleteDialog. The wrong pairing
 * fails at the cast in onClick.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final Fragment fragment;
    public final int mode;

    public FragmentClickListener(Fragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (mode == 0) {
            DownloadAppsFragment downloadAppsFragment = (DownloadAppsFragment) this.fragment;
            Intrinsics.checkNotNullParameter(downloadAppsFragment, "this$0");
            Context context = downloadAppsFragment.getContext();
            // With no context the click does nothing.
            if (context != null) {
                DownloadAppsViewModel viewModel = downloadAppsFragment.getViewModel();
                Objects.requireNonNull(viewModel);
                MainRepository repository = viewModel.getRepository();
                Objects.requireNonNull(repository);
                Objects.requireNonNull(LogUtils.Companion);
                // The refresh runs on a fresh scope that nothing else holds, so the fragment's
                // lifecycle does not cancel it.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshAppsAction(repository, context));
            }
        } else {
            UndoDeleteDialog undoDeleteDialog = (UndoDeleteDialog) this.fragment;
            Intrinsics.checkNotNullParameter(undoDeleteDialog, "this$0");
            MessagesViewModel messagesViewModel = undoDeleteDialog.viewModel;
            List<Message> messages = undoDeleteDialog.messages;
            Objects.requireNonNull(messagesViewModel);
            Intrinsics.checkNotNullParameter(messages, "messages");
            BuildersKt.launch(ViewModelKt.getViewModelScope(messagesViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RestoreMessagesJob(messagesViewModel, messages, null));
            // Called right after the launch, without waiting for the restore to finish.
            undoDeleteDialog.dismiss();
        }
    }
}
