package app.mdm.internal;

import android.content.DialogInterface;

import actions.ContextualMode;

import appbase.CompatActivity;

import base.Checks;

import com.motorola.mdmclient.MainActivity;
import com.motorola.mdmclient.messages.view.MessagesActivity;
import com.motorola.mdmclient.messages.view.MessagesViewModel;

import compat.PermissionRequests;

import features.DeleteMessagesJob;
import features.UndoDeleteDialog;

import java.util.ArrayList;

import launching.CoroutineLauncher;

import app.messages.MessageAdapter;

import messagemodel.Message;

/**
 * which 0 requests contacts permission on a MainActivity. Any other value deletes the selected
 * messages on a MessagesActivity. owner must match the type, or the cast throws.
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int which;
    public final CompatActivity owner;

    public DialogClickHandler(final CompatActivity owner, final int which) {
        this.which = which;
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        switch (this.which) {
            case 0: {
                final MainActivity activity = (MainActivity)this.owner;
                final int defaultIndex = MainActivity.DEFAULT_INDEX;
                Checks.checkNotNullParameter(activity, "this$0");
                // Request code 123 is also used by LocationPermissionClickListener.
                PermissionRequests.request(activity, new String[] { "android.permission.READ_CONTACTS" }, 123);
                return;
            }
            default: {
                final MessagesActivity activity = (MessagesActivity)this.owner;
                final int defaultIndex = MessagesActivity.DEFAULT_INDEX;
                Checks.checkNotNullParameter(activity, "this$0");
                // Both selections are copied before clearSelection runs. list goes to the undo
                // dialog, and list2 goes to the delete job.
                final Iterable iterable = activity.getAdapter().messages;
                final ArrayList<Object> list = new ArrayList<Object>();
                for (final Object next : iterable) {
                    if (((Message)next).selected) {
                        list.add(next);
                    }
                }
                final MessageAdapter adapter = activity.getAdapter();
                final MessagesViewModel viewModel = activity.getViewModel();
                Checks.checkNotNullParameter(viewModel, "viewModel");
                final Iterable iterable2 = adapter.messages;
                final ArrayList<Object> list2 = new ArrayList<Object>();
                for (final Object next2 : iterable2) {
                    if (((Message)next2).selected) {
                        list2.add(next2);
                    }
                }
                // The deletion runs in the view model's coroutine scope, so it does not block this
                // click.
                CoroutineLauncher.launch(androidx.compose.ui.platform.w_2.A(viewModel), null, 0, new DeleteMessagesJob(viewModel, list2, null), 3);
                adapter.clearSelection();
                final androidx.fragment.app.m_2 dialog = new UndoDeleteDialog(activity.getViewModel(), list);
                final androidx.fragment.app.x_2 fragmentManager = activity.D();
                dialog.q0 = false;
                dialog.r0 = true;
                final androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                transaction.o = true;
                transaction.f(0, dialog, "undo_dialog", 1);
                transaction.e(false);
                final ContextualMode actionMode = activity.actionMode;
                // The contextual action mode is ended only if one is set.
                if (actionMode != null) {
                    actionMode.finish();
                }
                return;
            }
        }
    }
}
