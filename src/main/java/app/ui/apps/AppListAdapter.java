/*
 * RecyclerView adapter for the app list. onCreateViewHolder inflates a row and gathers its views
 * into an ItemShowAppBinding. onBindViewHolder hands that binding and the AppStatus at the
 * position to the onItemBound callback, then shows or hides the row's divider. Rows come from the
 * apps field, which starts empty, and getItemCount reports its size.
 */
package app.ui.apps;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.download.status.AppStatus;

import com.motorola.mdmclient.rel.R;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import com.motorola.mdmclient.rel.databinding.ItemShowAppBinding;


import kotlin.Unit;

public final class AppListAdapter extends RecyclerView.Adapter {
    /**
     * Callback supplied by the owner and invoked once per bind with the row binding and its
     * AppStatus; AppListFragment passes an AppItemBinder.
     */
    public final Function2<ItemShowAppBinding, AppStatus, Unit> onItemBound;
    /**
     * Starts as an immutable empty list, so no rows show until another list is assigned; positions
     * index directly into it.
     */
    public List<AppStatus> apps;

    /**
     * Holds the binding made in onCreateViewHolder so each bind reaches the row's views without
     * looking them up again.
     */
    public final class AppViewHolder extends RecyclerView.ViewHolder {
        public final ItemShowAppBinding binding;

        public AppViewHolder(ItemShowAppBinding itemShowAppBinding) {
            super(itemShowAppBinding.root);
            this.binding = itemShowAppBinding;
        }
    }

    public AppListAdapter(Function2<? super ItemShowAppBinding, ? super AppStatus, Unit> onItemBound) {
        // The cast narrows the wildcard types so the stored callback can be invoked with the
        // concrete binding and AppStatus.
        this.onItemBound = (Function2<ItemShowAppBinding, AppStatus, Unit>) onItemBound;
        this.apps = CollectionsKt.emptyList();
    }

    @Override
    public final int getItemCount() {
        return this.apps.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Object item;
        AppViewHolder appViewHolder = (AppViewHolder) viewHolder;
        List list = this.apps;
        Intrinsics.checkNotNullParameter(list, "<this>");

        // An out-of-range position yields null and the bind is skipped, leaving the row's earlier
        // content. getLastIndex is -1 for an empty list, so every position is out of range then.
        if (position < 0 || position > CollectionsKt.getLastIndex(list))
            item = null;
        else item = list.get(position);

        AppStatus app = (AppStatus) item;
        if (app != null) {
            this.onItemBound.invoke(appViewHolder.binding, app);
            View viewDivider = appViewHolder.binding.viewDivider;
            Intrinsics.checkNotNullExpressionValue(viewDivider, "binding.viewDivider");

            // The divider is shown on every row except the last, where it is gone.
            if (position < CollectionsKt.getLastIndex(this.apps))
                viewDivider.setVisibility(View.VISIBLE);
            else viewDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        int i;
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        i = R.layout.item_view_show_app;
        View view = layoutInflater.inflate(i, viewGroup, false);

        // i always holds the ID of the view being looked up, so if a lookup fails the exception
        // below names that view. The lookups run in a fixed order and stop at the first missing
        // view.
        i = R.id.button_action_destructive;
        Button buttonActionDestructive = (Button) view.findViewById(i);
        if (buttonActionDestructive != null) {
            i = R.id.button_action_open;
            Button buttonActionOpen = (Button) view.findViewById(i);
            if (buttonActionOpen != null) {
                i = R.id.card_view_app;
                CardView cardViewApp = (CardView) view.findViewById(i);
                if (cardViewApp != null) {
                    i = R.id.text_view_description;
                    TextView textViewDescription = (TextView) view.findViewById(i);
                    if (textViewDescription != null) {
                        i = R.id.text_view_name;
                        TextView textViewName = (TextView) view.findViewById(i);
                        if (textViewName != null) {
                            i = R.id.view_divider;
                            View viewDivider = view.findViewById(i);
                            if (viewDivider != null) {
                                ItemShowAppBinding itemShowAppBinding = new ItemShowAppBinding((ConstraintLayout) view, buttonActionDestructive, buttonActionOpen, textViewDescription, textViewName, viewDivider);
                                return new AppViewHolder(itemShowAppBinding);
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a required view is missing; the message carries the resource name of
        // the ID that failed.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
