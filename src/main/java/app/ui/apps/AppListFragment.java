/*
 * Screen that lists app statuses. It observes the view model's apps LiveData for the view's
 * lifecycle and shows the list in a RecyclerView through AppListAdapter. It reloads by launching a
 * LoadAppsBlock coroutine in the view model's scope, on every onResume and whenever a local
 * broadcast with either update action arrives. The receiver is registered in onViewCreated and
 * unregistered in onDestroyView when a context is present. The view model, adapter and binding are
 * each created on first access and then cached by their Lazy.
 */
package app.ui.apps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DispatchCallback;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;





import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import viewmodel.AppsViewModel;
import viewmodel.LoadAppsBlock;


import com.motorola.mdmclient.rel.databinding.FragmentShowAppsBinding;

public final class AppListFragment extends Fragment {
    public final Lazy viewModelLazy;

    /**
     * Cached binding; because it is created once per fragment instance, every onCreateView returns
     * the same root view.
     */
    public final Lazy bindingLazy;

    public final Lazy adapterLazy;

    /**
     * Starts a reload for either update action; a null intent, a null action or any other action
     * is ignored.
     */
    public final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action;
            AppListFragment fragment;
            if (intent == null) return;
            action = intent.getAction();
            if (action == null) return;
            // The action's hash is compared first and equals confirms the match, so a hash
            // collision cannot trigger a reload; both branches do the same work.
            int hashCode = action.hashCode();
            if (hashCode != -13052636) {
                if (hashCode == 2122304258 && action.equals("android.intent.action.ACTION_UPDATE_SHOW_APPS")) {
                    fragment = AppListFragment.this;

                    AppsViewModel viewModel = fragment.getViewModel();
                    LoadAppsBlock loadApps = new LoadAppsBlock(viewModel, null);
                    // Launched in the view model's scope, so the load is cancelled when the view
                    // model is cleared, not when the fragment's view goes away.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, loadApps);
                }
            } else if (action.equals("android.intent.action.ACTION_UPDATE_APPS")) {
                fragment = AppListFragment.this;
                AppsViewModel viewModel = fragment.getViewModel();
                LoadAppsBlock loadApps = new LoadAppsBlock(viewModel, null);
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, loadApps);
            }
        }
    };

    /**
     * The view model, adapter and binding come from Lazy initializers rather than being built
     * here.
     */
    public AppListFragment() {
        final class ViewModelInitializer extends Lambda implements Function0 {
            ViewModelInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // A ViewModelProvider scoped to this fragment returns the same AppsViewModel
                // across configuration changes instead of building a new one.
                return new ViewModelProvider(AppListFragment.this).get(AppsViewModel.class);
            }
        }
        viewModelLazy = LazyKt.lazy(new ViewModelInitializer());

        final class AdapterInitializer extends Lambda implements Function0 {
            AdapterInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // The binder keeps this fragment for string lookups and to build the click
                // listeners.
                return new AppListAdapter(new AppItemBinder(AppListFragment.this));
            }
        }
        adapterLazy = LazyKt.lazy(new AdapterInitializer());

        final class BindingInitializer extends Lambda implements Function0 {
            BindingInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                LayoutInflater layoutInflater = AppListFragment.this.getLayoutInflater();

                // Inflated with no parent and not attached; the returned root is attached by the
                // fragment once onCreateView hands it back.
                View view = layoutInflater.inflate(com.motorola.mdmclient.rel.R.layout.fragment_show_apps, null, false);
                // Each required view is looked up in order, with i holding the current ID. Only
                // the root, the group and the recycler view are kept in the binding, but all five
                // must exist, or the exception below names the first one missing.
                int i = com.motorola.mdmclient.rel.R.id.group_empty;
                Group group = (Group) view.findViewById(i);
                if (group != null) {
                    i = com.motorola.mdmclient.rel.R.id.image_view_empty;
                    ImageView imageViewEmpty = (ImageView) view.findViewById(i);
                    if (imageViewEmpty != null) {
                        i = com.motorola.mdmclient.rel.R.id.recycler_view;
                        RecyclerView recyclerView = (RecyclerView) view.findViewById(i);
                        if (recyclerView != null) {
                            i = com.motorola.mdmclient.rel.R.id.text_view_empty;
                            TextView textViewEmpty = (TextView) view.findViewById(i);
                            if (textViewEmpty != null) {
                                i = com.motorola.mdmclient.rel.R.id.text_view_title;
                                TextView textViewTitle = (TextView) view.findViewById(i);
                                if (textViewTitle != null) {
                                    return new FragmentShowAppsBinding((ConstraintLayout) view, group, recyclerView);
                                }
                            }
                        }
                    }

                }
                String resourceName = view.getResources().getResourceName(i);
                throw new NullPointerException("Missing required view with ID: " + resourceName);
            }
        }
        bindingLazy = LazyKt.lazy(new BindingInitializer());
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");

        // Returns the cached binding's root; the inflater argument is not used to build the view.
        ConstraintLayout root = this.getBinding().root;
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Reloads every time the fragment resumes, including the first time it is shown, so the
        // list is refreshed after returning from another screen.
        AppsViewModel viewModel = this.getViewModel();
        LoadAppsBlock loadApps = new LoadAppsBlock(viewModel, null);
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, loadApps);
    }

    @Override
    public final void onDestroyView() {
        // Unregisters the receiver registered in onViewCreated. Without a context nothing is
        // unregistered.
        Context context = this.getContext();
        if (context != null) {
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
            if (broadcastManager != null) {
                broadcastManager.unregisterReceiver(this.updateReceiver);
            }
        }

        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Context ctx;
        Intrinsics.checkNotNullParameter(view, "view");
        final AppsViewModel viewModel = this.getViewModel();

        LiveData apps = viewModel.apps;
        LifecycleOwner lifecycleOwner = this.getViewLifecycleOwner();
        // The view's LifecycleOwner exists only between onCreateView and onDestroyView, and
        // onViewCreated runs inside that window.
        if (lifecycleOwner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }

        // Tied to the view's lifecycle, so the observer stops receiving updates and is removed
        // when the view is destroyed.
        apps.observe(lifecycleOwner, new DispatchCallback(this, 10));
        RecyclerView recyclerView = this.getBinding().recyclerView;
        // A LinearLayoutManager with default settings lays the rows out as a vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(this.requireContext()));
        // The adapter is created on first access and reused, so the same adapter survives when the
        // view is recreated.
        this.getBinding().recyclerView.setAdapter((AppListAdapter) adapterLazy.getValue());
        // Registration is skipped without a context, matching onDestroyView, which unregisters
        // only when a context is present.
        if ((ctx = this.getContext()) != null) {
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(ctx);
            BroadcastReceiver receiver = this.updateReceiver;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.ACTION_UPDATE_SHOW_APPS");
            intentFilter.addAction("android.intent.action.ACTION_UPDATE_APPS");
            broadcastManager.registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * The first call inflates the layout through BindingInitializer, which throws if a required
     * view is missing.
     */
    public final FragmentShowAppsBinding getBinding() {
        return (FragmentShowAppsBinding) bindingLazy.getValue();
    }

    public final AppsViewModel getViewModel() {
        return (AppsViewModel) viewModelLazy.getValue();
    }
}
