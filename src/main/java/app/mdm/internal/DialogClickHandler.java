/*
 * Handles the positive button of two different confirmation dialogs, chosen by the action code.
 * One branch asks for contacts permission. The other branch deletes the selected messages through
 * the view model, clears the selection, and offers an undo dialog.
 */
package app.mdm.internal;

import android.content.DialogInterface;



import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelKt;

import com.motorola.mdmclient.MainActivity;
import com.motorola.mdmclient.messages.domain.models.Message;
import com.motorola.mdmclient.messages.view.MessagesActivity;
import com.motorola.mdmclient.messages.view.MessagesViewModel;


import features.DeleteMessagesJob;
import features.UndoDeleteDialog;

import java.util.ArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.messages.MessageAdapter;


/**
 * action 0 requests contacts permission on a MainActivity. Any other value deletes the selected
 * messages on a MessagesActivity. owner must match the type, or the cast throws.
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int action;
    public final AppCompatActivity owner;

    public DialogClickHandler(final AppCompatActivity owner, final int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        switch (this.action) {
            case 0: {
                final MainActivity activity = (MainActivity)this.owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Request code 123 is shared with the location request in
                // LocationPermissionClickListener.
                ActivityCompat.requestPermissions(activity, new String[] { "android.permission.READ_CONTACTS" }, 123);
                return;
            }
            default: {
                final MessagesActivity activity = (MessagesActivity)this.owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Both selections are copied before clearSelection runs. selectedForUndo goes to the
                // undo dialog, and selectedForDelete goes to the delete job.
                final Iterable messages = activity.getAdapter().messages;
                final ArrayList<Object> selectedForUndo = new ArrayList<Object>();
                for (final Object message : messages) {
                    // A message is included when its isSelected flag is set; every element is cast
                    // to Message.
                    if (((Message)message).isSelected) {
                        selectedForUndo.add(message);
                    }
                }
                final MessageAdapter adapter = activity.getAdapter();
                final MessagesViewModel viewModel = activity.getViewModel();
                Intrinsics.checkNotNullParameter(viewModel, "viewModel");
                final Iterable adapterMessages = adapter.messages;
                final ArrayList<Object> selectedForDelete = new ArrayList<Object>();
                for (final Object message : adapterMessages) {
                    if (((Message)message).isSelected) {
                        selectedForDelete.add(message);
                    }
                }
                // The delete job runs in the view model's scope, so it is cancelled if that view
                // model is cleared; launch returns without waiting for the job.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteMessagesJob(viewModel, selectedForDelete, null));
                // Clearing the selection must come after both lists are built, because later reads
                // of isSelected would find nothing selected.
                adapter.clearSelection();
                // The undo dialog receives its own list of the deleted messages, separate from the
                // list the delete job holds.
                final DialogFragment dialog = new UndoDeleteDialog(activity.getViewModel(), selectedForUndo);
                final FragmentManager fragmentManager = activity.getSupportFragmentManager();
                // The fragment is added under the tag undo_dialog.
                dialog.show(fragmentManager, "undo_dialog");
                final ActionMode actionMode = activity.actionMode;
                // actionMode is null when no selection mode is open; finishing it closes the
                // selection bar.
                if (actionMode != null) {
                    actionMode.finish();
                }
                return;
            }
        }
    }
}
