package listeners;

import com.google.android.material.chip.ChipGroup;
import com.motorola.mdmclient.apps.view.AppsActivity;
import com.motorola.mdmclient.rel.R;

import java.util.List;

/**
 * Chip-group listener whose kind selects the behaviour. Kind 6 is the apps screen's chip group: a
 * checked chip shows its page.
 */
public final class DispatchListener implements ChipGroup.OnCheckedStateChangeListener {
    public final Object target;
    public final int kind;

    public DispatchListener(final Object target, final int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(final ChipGroup group, final List<Integer> checkedIds) {
        if (this.kind == 6) {
            final AppsActivity activity = (AppsActivity) this.target;
            // chip_download pairs with the first page (INITIAL_TAB) and chip_apps with the second,
            // as in the activity's page callback. With no chip checked the page stays.
            if (checkedIds.contains(R.id.chip_download)) {
                activity.getBinding().viewPager.setCurrentItem(AppsActivity.INITIAL_TAB);
            } else if (checkedIds.contains(R.id.chip_apps)) {
                activity.getBinding().viewPager.setCurrentItem(AppsActivity.INITIAL_TAB + 1);
            }
        }
    }
}
