package app.mdm.internal;

import android.util.SparseBooleanArray;
import android.view.View;

import app.messages.MessageAdapter;
import com.motorola.mdmclient.MainActivity;
import com.motorola.mdmclient.messages.view.MessagesActivity;

import pa.p1_2;
import repository.TokenRepository;

/**
 * Action values 0 to 2 require the target to be a MainActivity, and any other value requires a
 * MessagesActivity. A mismatched pair fails with ClassCastException on click.
 */
public final class MainButtonClickListener implements View.OnClickListener {
    public final int action;

    public final f.e_2 target;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                MainActivity activity = (MainActivity) this.target;
                activity.showNextPage();
                // Records that the welcome step was passed. apply() writes the flag in the
                // background.
                l3.a_2.a(activity).edit().putBoolean("preferences_is_welcome_complete", true).apply();
                return;
            }
            case 1: {
                MainActivity activity = (MainActivity) this.target;
                // Loading stays on until TokenResultListener reports back. Only a failure turns it
                // off there.
                activity.setLoading(true);
                TokenRepository tokenRepository = activity.tokenRepository;
                tokenRepository.requestToken().e(activity, new TokenResultListener(activity));
                return;
            }
            case 2: {
                MainActivity activity = (MainActivity) this.target;
                activity.getBinding().loadingLayout.rootView.setVisibility(View.GONE);
                pa.a_2 job = activity.updateLayoutJob;
                // Start a new update only when none is running
                if (job == null || !job.c()) {
                    activity.updateLayoutJob = (p1_2) f1.z_2.q(e.a_2.r(activity), null, 0, new UpdateLayoutTask(activity, null), 3);
                }
                // The listener set here cancels updateLayoutJob without a null check. It relies on
                // the branch above having left the field non-null.
                UpdateNotifier.setListener(new ShowLoadingLambda(activity));
                return;
            }
            default: {
                MessagesActivity activity = (MessagesActivity) this.target;
                MessageAdapter adapter = activity.getAdapter();
                boolean checked = activity.getBinding().selectAllCheckbox.isChecked();
                int size = adapter.items.size();
                // Clearing deletes keys instead of storing false, so selectedItems only holds
                // checked positions.
                for (int position = 0; position < size; position++) {
                    SparseBooleanArray selectedItems = adapter.selectedItems;
                    if (checked) {
                        selectedItems.put(position, checked);
                    } else {
                        selectedItems.delete(position);
                    }
                    adapter.items.get(position).selected = checked;
                }
                // Refreshing once after the loop redraws the list a single time rather than per
                // item.
                adapter.e();
                activity.updateSelectionState();
                return;
            }
        }
    }

    public MainButtonClickListener(f.e_2 target, int action) {
        this.action = action;
        this.target = target;
    }
}
