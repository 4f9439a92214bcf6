/*
 * One click handler serves three row actions, chosen by the type field that each constructor
 * fixes: 0 starts or reports a download, 1 starts an install and 2 starts a removal. owner and
 * target are untyped and are cast in onClick according to type, so each constructor's argument
 * pairing must match the branch that reads them. Each branch hands its work to a coroutine or a
 * view-model call. It then swaps the row's description text and hides the action button.
 */
package app.download.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelKt;
import androidx.preference.PreferenceManager;

import app.ui.apps.AppListFragment;


import com.motorola.mdmclient.apps.download.viewmodel.DownloadAppsViewModel;
import com.motorola.mdmclient.rel.R;


import com.motorola.mdmclient.rel.databinding.ItemShowAppBinding;

import java.util.Objects;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.download.status.AppStatus;


import removal.RemoveAppAction;

import tasks.InstallAppAction;

import viewmodel.AppsViewModel;

public final class AppActionListener implements View.OnClickListener {
    /**
     * Holds 0, 1 or 2, set only by the constructors; it selects the branch taken in onClick.
     */
    public final int type;
    /**
     * An AppAdapter for types 0 and 1, an AppListFragment for type 2.
     */
    public final Object owner;
    /**
     * An AppViewHolder for types 0 and 1, an ItemShowAppBinding for type 2.
     */
    public final Object target;
    public final AppStatus app;

    /**
     * Type 0: the download button of an AppAdapter row.
     */
    public AppActionListener(AppStatus appStatus, AppAdapter appAdapter, AppAdapter.AppViewHolder appViewHolder) {
        this.type = 0;
        this.app = appStatus;
        this.owner = appAdapter;
        this.target = appViewHolder;
    }

    @Override
    public final void onClick(View view) {
        int currentType = this.type;
        // Any type other than 0 and 1 is handled as removal, so the casts below assume the type 2
        // constructor.
        if (currentType != 0) {
            if (currentType != 1) {
                AppListFragment appListFragment = (AppListFragment) this.owner;
                Intrinsics.checkNotNullParameter(appListFragment, "this$0");
                AppStatus app = this.app;
                Intrinsics.checkNotNullParameter(app, "$app");
                ItemShowAppBinding appDetailBinding = (ItemShowAppBinding) this.target;
                Intrinsics.checkNotNullParameter(appDetailBinding, "$this_$receiver");
                AppsViewModel viewModel = appListFragment.getViewModel();
                Objects.requireNonNull(viewModel);
                // Removal is started with the fragment's view model. The action button is hidden
                // right away, so the row cannot be acted on again from this screen.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RemoveAppAction(viewModel, app));
                appDetailBinding.textViewDescription.setText(appListFragment.getString(R.string.removing_description));
                appDetailBinding.buttonActionDestructive.setVisibility(View.GONE);
            } else {
                AppAdapter appAdapter = (AppAdapter) this.owner;
                AppAdapter.AppViewHolder appViewHolder = (AppAdapter.AppViewHolder) this.target;
                AppStatus app = this.app;
                Intrinsics.checkNotNullParameter(appAdapter, "this$0");
                Intrinsics.checkNotNullParameter(appViewHolder, "this$1");
                Intrinsics.checkNotNullParameter(app, "$app");
                // The install runs on a new IO-dispatcher scope and needs a context. With no
                // context nothing is launched, yet the row text and button still change below.
                Context context = appAdapter.fragment.getContext();
                if (context != null) {
                    DownloadAppsViewModel viewModel = appAdapter.viewModel;
                    Objects.requireNonNull(viewModel);
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new InstallAppAction(viewModel, app, context));
                }
                appViewHolder.binding.textViewDescription.setText(appAdapter.fragment.getString(R.string.installing_description));
                appViewHolder.binding.buttonAction.setVisibility(View.GONE);
            }
        } else {
            AppStatus app = this.app;
            AppAdapter appAdapter = (AppAdapter) this.owner;
            AppAdapter.AppViewHolder appViewHolder = (AppAdapter.AppViewHolder) this.target;
            Intrinsics.checkNotNullParameter(app, "$app");
            Intrinsics.checkNotNullParameter(appAdapter, "this$0");
            Intrinsics.checkNotNullParameter(appViewHolder, "this$1");
            String name = app.name;
            // Without a context no preferences are read and noStoredProgress stays false, so no
            // download is started.
            Context context = appAdapter.fragment.getContext();
            SharedPreferences sharedPreferences = context != null ? PreferenceManager.getDefaultSharedPreferences(context) : null;
            boolean noStoredProgress = false;
            // The key is the app name followed by preferences_download_percentage. For example, a
            // stored 40 gives false (toast), while a missing key returns the default -1 and gives
            // true (download).
            if (sharedPreferences != null) {
                // -1 means no download progress has been stored for this app
                noStoredProgress = sharedPreferences.getInt(Intrinsics.stringPlus(name, "preferences_download_percentage"), -1) == -1;
            }
            // A download starts only when no percentage is stored. Otherwise a long toast reports
            // it as already started.
            if (noStoredProgress) {
                // The view model's download receives the fragment context, fetched again at this
                // point.
                appAdapter.viewModel.download(app, appAdapter.fragment.getContext());
            } else {
                Toast.makeText(appAdapter.fragment.getContext(), appAdapter.fragment.getString(R.string.download_started), Toast.LENGTH_LONG).show();
            }
            appViewHolder.binding.textViewDescription.setText(appAdapter.fragment.getString(R.string.downloading_description));
            appViewHolder.binding.buttonAction.setVisibility(View.GONE);
        }
    }

    /**
     * Type 1: the install button of an AppAdapter row. The argument order differs from the type 0
     * constructor.
     */
    public AppActionListener(AppAdapter appAdapter, AppAdapter.AppViewHolder appViewHolder, AppStatus appStatus) {
        this.type = 1;
        this.owner = appAdapter;
        this.target = appViewHolder;
        this.app = appStatus;
    }

    /**
     * Type 2: the destructive button of an item in AppListFragment.
     */
    public AppActionListener(AppListFragment appListFragment, AppStatus appStatus, ItemShowAppBinding appDetailBinding) {
        this.type = 2;
        this.owner = appListFragment;
        this.app = appStatus;
        this.target = appDetailBinding;
    }
}
