/*
 * Shows one card per AppStatus in apps and wires each card's action button to the step that the
 * app's DownloadStatus allows. onCreateViewHolder inflates item_view_app and checks that every
 * required view exists. onBindViewHolder requests a fresh status for the app and derives the
 * description from the status. It then picks the button's label and listener: AppActionListener
 * for download and install, RetryClickListener after a download error. The fragment supplies
 * context and strings, and the view model is handed to each launched action and listener.
 */
package app.download.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;


import com.motorola.mdmclient.LogUtils;
import com.motorola.mdmclient.apps.download.viewmodel.DownloadAppsViewModel;
import com.motorola.mdmclient.rel.R;



import com.motorola.mdmclient.rel.databinding.ItemViewAppBinding;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.download.status.AppStatus;
import app.download.status.DownloadStatus;


import tasks.RefreshStatusAction;

import app.mdm.internal.ByteSizeFormatter;

public final class AppAdapter extends RecyclerView.Adapter {
    /**
     * Public and reassignable. getItemCount and onBindViewHolder read it directly, so a change
     * only shows once the matching RecyclerView notify call is made.
     */
    public ArrayList<AppStatus> apps;
    public final DownloadAppsFragment fragment;
    public final DownloadAppsViewModel viewModel;

    /**
     * Keeps the generated binding so that listeners can reach the row's description text and
     * action button.
     */
    public final class AppViewHolder extends RecyclerView.ViewHolder {
        public final ItemViewAppBinding binding;

        public AppViewHolder(ItemViewAppBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }

    public AppAdapter(DownloadAppsFragment fragment, DownloadAppsViewModel viewModel) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        this.fragment = fragment;
        this.viewModel = viewModel;
        this.apps = new ArrayList<>();
    }

    @Override
    public final int getItemCount() {
        return this.apps.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        boolean readyToInstall;
        AppViewHolder holder = (AppViewHolder) viewHolder;
        // The position is always below apps.size(), since RecyclerView binds only positions below
        // getItemCount.
        AppStatus app = this.apps.get(position);
        Intrinsics.checkNotNullExpressionValue(app, "apps[position]");
        Context context = this.fragment.getContext();
        // Each bind launches a RefreshStatusAction on a new IO-dispatcher scope, so a row that
        // scrolls back into view requests its status again. Nothing is launched while the fragment
        // has no context.
        if (context != null) {
            DownloadAppsViewModel downloadAppsViewModel = this.viewModel;
            Objects.requireNonNull(downloadAppsViewModel);
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshStatusAction(downloadAppsViewModel, app));
        }
        boolean showDivider = false;
        // Enum declaration order decides: readyToInstall holds for DOWNLOADED and for any status
        // declared after it but before INSTALLING.
        if (app.status.compareTo(DownloadStatus.DOWNLOADED) < 0 || app.status.compareTo(DownloadStatus.INSTALLING) >= 0) {
            readyToInstall = false;
        } else {
            readyToInstall = true;
        }
        LogUtils.Logger companion = LogUtils.Companion;
        String message = new StringBuilder("App name: ").append(app.name).append(", status = ").append(app.status).toString();
        Objects.requireNonNull(companion);
        Intrinsics.checkNotNullParameter(message, "msg");
        // A null name leaves whatever text the recycled view last showed.
        String name = app.name;
        if (name != null) {
            holder.binding.textViewName.setText(name);
        }
        TextView textView = holder.binding.textViewDescription;
        DownloadStatus downloadStatus = app.status;
        // The description is chosen by status, and the first match wins. ERROR_DOWNLOADING gives
        // the error text. DOWNLOAD_REQUESTED gives the download text with the formatted size when
        // sizeInBytes is above zero, otherwise the plain label. DOWNLOADING gives the downloading
        // text. readyToInstall gives the install text with the same size rule. Any remaining
        // status before INSTALLED shows installing, and INSTALLED or later shows the installed
        // label.
        textView.setText(downloadStatus == DownloadStatus.ERROR_DOWNLOADING ? this.fragment.getString(R.string.error_downloading_description) : downloadStatus == DownloadStatus.DOWNLOAD_REQUESTED ? app.sizeInBytes > 0L ? this.fragment.getResources().getString(R.string.ready_download_size_description, new Object[]{ByteSizeFormatter.formatBytes(app.sizeInBytes)}) : this.fragment.getString(R.string.ready_download_label) : downloadStatus == DownloadStatus.DOWNLOADING ? this.fragment.getString(R.string.downloading_description) : readyToInstall ? app.sizeInBytes > 0L ? this.fragment.getResources().getString(R.string.ready_install_size_description, new Object[]{ByteSizeFormatter.formatBytes(app.sizeInBytes)}) : this.fragment.getString(R.string.ready_install_label) : app.status.compareTo(DownloadStatus.INSTALLED) < 0 ? this.fragment.getString(R.string.installing_description) : this.fragment.getString(R.string.installed_label));
        // Every branch sets the button visibility because holders are recycled; otherwise a button
        // left VISIBLE by an earlier row would stay.
        if (downloadStatus == DownloadStatus.DOWNLOAD_REQUESTED) {
            holder.binding.buttonAction.setVisibility(View.VISIBLE);
            holder.binding.buttonAction.setText(this.fragment.getString(R.string.download_label));
            holder.binding.buttonAction.setOnClickListener(new AppActionListener(app, this, holder));
        } else if (downloadStatus == DownloadStatus.DOWNLOADING) {
            // No action applies while downloading, so the button is hidden.
            holder.binding.textViewDescription.setText(this.fragment.getString(R.string.downloading_description));
            holder.binding.buttonAction.setVisibility(View.GONE);
        } else if (downloadStatus == DownloadStatus.ERROR_DOWNLOADING) {
            holder.binding.textViewDescription.setText(this.fragment.getString(R.string.error_downloading_description));
            holder.binding.buttonAction.setText(this.fragment.getString(R.string.retry_label));
            holder.binding.buttonAction.setVisibility(View.VISIBLE);
            // Retry starts the download directly, without the stored-progress check that the type
            // 0 listener makes.
            holder.binding.buttonAction.setOnClickListener(new RetryClickListener(this, app, holder));
        } else if (readyToInstall) {
            holder.binding.buttonAction.setVisibility(View.VISIBLE);
            holder.binding.buttonAction.setText(this.fragment.getString(R.string.install_label));
            holder.binding.buttonAction.setOnClickListener(new AppActionListener(this, holder, app));
        } else {
            holder.binding.buttonAction.setVisibility(View.GONE);
        }
        View view = holder.binding.viewDivider;
        Intrinsics.checkNotNullExpressionValue(view, "holder.itemBinding.viewDivider");
        // The divider is visible only for positions below the last index; otherwise it is gone.
        if (position < CollectionsKt.getLastIndex(this.apps)) {
            // With three apps the last index is 2, so rows 0 and 1 get a divider and row 2 does
            // not; a single app gets none.
            showDivider = true;
        }
        int visibility = View.VISIBLE;
        if (!showDivider) {
            visibility = View.GONE;
        }
        view.setVisibility(visibility);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_app, parent, false);
        // id always holds the view last looked up, so when a check fails the exception names that
        // first missing view.
        int id = R.id.button_action;
        Button buttonAction = (Button) view.findViewById(id);
        if (buttonAction != null) {
            id = R.id.button_action_destructive;
            // The destructive button, the open button and the card view are only checked for
            // presence; the binding built below does not keep them.
            if ((Button) view.findViewById(id) != null) {
                id = R.id.button_action_open;
                if ((Button) view.findViewById(id) != null) {
                    id = R.id.card_view_app;
                    if ((CardView) view.findViewById(id) != null) {
                        id = R.id.text_view_description;
                        TextView textViewDescription = (TextView) view.findViewById(id);
                        if (textViewDescription != null) {
                            id = R.id.text_view_name;
                            TextView textViewName = (TextView) view.findViewById(id);
                            if (textViewName != null) {
                                id = R.id.view_divider;
                                View divider = view.findViewById(id);
                                if (divider != null) {
                                    return new AppViewHolder(new ItemViewAppBinding((ConstraintLayout) view, buttonAction, textViewDescription, textViewName, divider));
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
