package app.download.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.callback.DispatchCallback;
import app.download.status.AppStatus;
import app.download.status.DownloadStatus;

import com.motorola.mdmclient.apps.download.viewmodel.DownloadAppsViewModel;
import com.motorola.mdmclient.rel.databinding.FragmentDownloadAppsBinding;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The download tab of the apps screen. It lists the stored apps that await download or install
 * (DownloadAppsViewModel's apps, observed through DispatchCallback kind 9), offers one action per
 * row (AppAdapter) and an install button for all ready apps, and reloads when either update
 * broadcast arrives.
 */
public final class DownloadAppsFragment extends Fragment {
    /**
     * The list the observer received last; the install button installs the ready ones among them.
     */
    public List<AppStatus> apps;

    /**
     * Set when the install button started installs. The next list update marks apps still
     * INSTALLING without progress as ERROR_INSTALLING and clears it.
     */
    public boolean installPending;

    public final Lazy viewModelLazy;

    public final Lazy adapterLazy;

    public final Lazy bindingLazy;

    /**
     * Both handled actions reload the list. A null intent or action is ignored.
     */
    public final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            if (action.equals("android.intent.action.ACTION_UPDATE_APPS")
                    || action.equals("android.intent.action.ACTION_UPDATE_DOWNLOAD_APPS")) {
                getViewModel().loadApps();
            }
        }
    };

    /**
     * The view model, adapter and binding come from Lazy initializers, as in AppListFragment.
     */
    public DownloadAppsFragment() {
        this.apps = CollectionsKt.emptyList();

        final class ViewModelInitializer extends Lambda implements Function0 {
            ViewModelInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // The activity is the owner, so its factory builds the view model with its
                // repository, and the view model lives as long as the apps screen.
                return new ViewModelProvider(requireActivity()).get(DownloadAppsViewModel.class);
            }
        }
        viewModelLazy = LazyKt.lazy(new ViewModelInitializer());

        final class AdapterInitializer extends Lambda implements Function0 {
            AdapterInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return new AppAdapter(DownloadAppsFragment.this, getViewModel());
            }
        }
        adapterLazy = LazyKt.lazy(new AdapterInitializer());

        final class BindingInitializer extends Lambda implements Function0 {
            BindingInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return FragmentDownloadAppsBinding.inflate(getLayoutInflater());
            }
        }
        bindingLazy = LazyKt.lazy(new BindingInitializer());
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return this.getBinding().root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        final DownloadAppsViewModel viewModel = this.getViewModel();
        viewModel.getApps().observe(this.getViewLifecycleOwner(), new DispatchCallback(this, 9));

        this.getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this.requireContext()));
        this.getBinding().recyclerView.setAdapter((AppAdapter) adapterLazy.getValue());
        this.getBinding().buttonRefresh.setOnClickListener(new FragmentClickListener(this, 0));
        this.getBinding().buttonInstall.setOnClickListener(v -> this.installAll());

        final IntentFilter intentFilter = new IntentFilter();
        // These actions must match the ones checked in onReceive.
        intentFilter.addAction("android.intent.action.ACTION_UPDATE_APPS");
        intentFilter.addAction("android.intent.action.ACTION_UPDATE_DOWNLOAD_APPS");
        LocalBroadcastManager.getInstance(this.requireContext()).registerReceiver(this.updateReceiver, intentFilter);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Starts a fresh load every time the tab comes back.
        this.getViewModel().loadApps();
    }

    @Override
    public final void onDestroyView() {
        // Unregisters the receiver registered in onViewCreated.
        LocalBroadcastManager.getInstance(this.requireContext()).unregisterReceiver(this.updateReceiver);
        super.onDestroyView();
    }

    /**
     * Opens the installer for every app that is ready to install, from DOWNLOADED up to, but not
     * including, INSTALLING (the range AppAdapter offers Install for).
     */
    public final void installAll() {
        final Context context = this.getContext();
        if (context == null) {
            return;
        }
        final List<AppStatus> readyApps = new ArrayList<>();
        for (final AppStatus app : this.apps) {
            if (app.status.compareTo(DownloadStatus.DOWNLOADED) >= 0 && app.status.compareTo(DownloadStatus.INSTALLING) < 0) {
                readyApps.add(app);
            }
        }
        this.installPending = true;
        this.getViewModel().install(readyApps, context);
        // The next list update shows the button again while two or more apps are ready.
        this.getBinding().buttonInstall.setVisibility(View.GONE);
    }

    public final FragmentDownloadAppsBinding getBinding() {
        return (FragmentDownloadAppsBinding) bindingLazy.getValue();
    }

    public final DownloadAppsViewModel getViewModel() {
        return (DownloadAppsViewModel) viewModelLazy.getValue();
    }

    /**
     * The view model in its role of storing status changes; DispatchCallback marks failed installs
     * through it.
     */
    public final DownloadAppsViewModel getStatusUpdater() {
        return this.getViewModel();
    }
}
