package features;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.download.ui.FragmentClickListener;

import com.motorola.mdmclient.messages.domain.models.Message;
import com.motorola.mdmclient.messages.view.MessagesViewModel;
import com.motorola.mdmclient.rel.R;

import java.util.List;

/**
 * Shown after messages were deleted. Its undo button stores them again (FragmentClickListener
 * mode 1 runs RestoreMessagesJob) and closes the dialog.
 */
public final class UndoDeleteDialog extends DialogFragment {
    public final MessagesViewModel viewModel;
    public final List<Message> messages;

    /**
     * messages holds Message objects only; DialogClickHandler collects them in an untyped list.
     */
    @SuppressWarnings("unchecked")
    public UndoDeleteDialog(final MessagesViewModel viewModel, final List<?> messages) {
        this.viewModel = viewModel;
        this.messages = (List<Message>) messages;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_undo_delete, container, false);
        final TextView message = view.findViewById(R.id.text_view_undo_message);
        message.setText(getResources().getQuantityString(R.plurals.messages_deleted, this.messages.size(), this.messages.size()));
        view.findViewById(R.id.button_undo).setOnClickListener(new FragmentClickListener(this, 1));
        return view;
    }
}
