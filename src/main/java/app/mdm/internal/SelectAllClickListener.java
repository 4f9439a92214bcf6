/*
 * Applies the state of the select-all checkbox to every message in the adapter of a
 * MessagesActivity, then redraws the list and asks the activity to update its selection state.
 */
package app.mdm.internal;

import android.util.SparseBooleanArray;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.messages.MessageAdapter;
import com.motorola.mdmclient.MainActivity;
import com.motorola.mdmclient.messages.view.MessagesActivity;

import repository.TokenRepository;

/**
 * Every action value requires the target to be a MessagesActivity, whose select-all checkbox it
 * serves. Another target fails with ClassCastException on click.
 */
public final class SelectAllClickListener implements View.OnClickListener {
    public final int action;

    public final AppCompatActivity target;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default: {
                MessagesActivity activity = (MessagesActivity) this.target;
                MessageAdapter adapter = activity.getAdapter();
                boolean checked = activity.getBinding().selectAllCheckbox.isChecked();
                int size = adapter.messages.size();
                // Walks positions 0 to size minus one, keeping checkedItems and each message's
                // isSelected flag in step; with an empty list nothing changes, but the refresh
                // below still runs.
                for (int position = 0; position < size; position++) {
                    SparseBooleanArray selectedItems = adapter.checkedItems;
                    if (checked) {
                        selectedItems.put(position, checked);
                    } else {
                        // Unchecking deletes the key rather than storing false, so this loop only
                        // ever leaves true values in checkedItems.
                        selectedItems.delete(position);
                    }
                    adapter.messages.get(position).isSelected = checked;
                }
                // The whole list is redrawn because every row may have changed.
                adapter.notifyDataSetChanged();
                activity.updateSelectionState();
                return;
            }
        }
    }

    public SelectAllClickListener(AppCompatActivity target, int action) {
        this.action = action;
        this.target = target;
    }
}
