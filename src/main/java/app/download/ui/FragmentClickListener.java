package app.download.ui;

import android.content.Context;
import android.view.View;

import androidx.compose.ui.platform.w_2;
import androidx.fragment.app.Fragment;

import b7.e_2;

import com.motorola.mdmclient.LogUtils;
import com.motorola.mdmclient.apps.download.viewmodel.DownloadAppsViewModel;
import com.motorola.mdmclient.messages.view.MessagesViewModel;

import f1.z_2;

import inbox.MessagesCleanupAction;
import inbox.MessagesFragment;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import messages.Message;

import pa.l0_2;

import repository.DownloadRepository;
import repository.RefreshAppsAction;

/**
 * mode 0 requires a DownloadAppsFragment, and any other mode a MessagesFragment. The wrong pairing
 * fails at the cast in onClick.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final Fragment fragment;
    public final int mode;

    public FragmentClickListener(Fragment fm, int mode) {
        this.mode = mode;
        this.fragment = fm;
    }

    @Override
    public final void onClick(View view) {
        if (mode == 0) {
            DownloadAppsFragment downloadAppsFragment = (DownloadAppsFragment) this.fragment;
            Intrinsics.checkNotNullParameter(downloadAppsFragment, "this$0");
            Context context = downloadAppsFragment.getContext();
            // The app list refresh runs only while the fragment has a context; otherwise the click
            // does nothing.
            if (context != null) {
                DownloadAppsViewModel viewModel = downloadAppsFragment.getViewModel();
                Objects.requireNonNull(viewModel);
                DownloadRepository repository = viewModel.getRepository();
                Objects.requireNonNull(repository);
                Objects.requireNonNull(LogUtils.Companion);
                z_2.q(e_2.d(l0_2.b), null, 0, new RefreshAppsAction(repository, context, null), 3);
            }
        } else {
            MessagesFragment messagesFragment = (MessagesFragment) this.fragment;
            Intrinsics.checkNotNullParameter(messagesFragment, "this$0");
            MessagesViewModel messagesViewModel = messagesFragment.viewModel;
            List<Message> messages = messagesFragment.messages;
            Objects.requireNonNull(messagesViewModel);
            Intrinsics.checkNotNullParameter(messages, "messages");
            // The cleanup receives the fragment's current messages list, which must be non-null or
            // checkNotNullParameter throws first.
            z_2.q(w_2.A(messagesViewModel), null, 0, new MessagesCleanupAction(messagesViewModel, messages, null), 3);
            messagesFragment.c0(false, false);
        }
    }
}
