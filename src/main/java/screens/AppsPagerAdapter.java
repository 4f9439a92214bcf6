package screens;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

/**
 * Pages of the apps screen's ViewPager2. The activity adds the fragments in page order.
 */
public final class AppsPagerAdapter extends FragmentStateAdapter {
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    public AppsPagerAdapter(final FragmentActivity activity) {
        super(activity);
    }

    @Override
    public final int getItemCount() {
        return this.fragments.size();
    }

    @Override
    public final Fragment createFragment(final int position) {
        return this.fragments.get(position);
    }
}
