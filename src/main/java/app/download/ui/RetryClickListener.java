/*
 * Click handler for a failed row's retry button, holding the adapter, app and row it was created
 * for.
 */
package app.download.ui;

import android.view.View;

import com.motorola.mdmclient.rel.R;

import kotlin.jvm.internal.Intrinsics;

import app.download.status.AppStatus;

/**
 * Retry action for rows in ERROR_DOWNLOADING. Unlike type 0 of AppActionListener, it starts the
 * download without checking stored progress, then shows downloading text and hides the button.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final AppAdapter adapter;
    public final AppStatus app;
    public final AppAdapter.AppViewHolder holder;

    public RetryClickListener(AppAdapter appAdapter, AppStatus appStatus, AppAdapter.AppViewHolder appViewHolder) {
        this.adapter = appAdapter;
        this.app = appStatus;
        this.holder = appViewHolder;
    }

    @Override
    public final void onClick(View view) {
        AppAdapter appAdapter = this.adapter;
        AppStatus appStatus = this.app;
        AppAdapter.AppViewHolder appViewHolder = this.holder;
        Intrinsics.checkNotNullParameter(appAdapter, "this$0");
        Intrinsics.checkNotNullParameter(appStatus, "$app");
        Intrinsics.checkNotNullParameter(appViewHolder, "this$1");
        // getContext() can return null and is passed on unchecked, unlike the install action,
        // which launches only when a context exists.
        appAdapter.viewModel.download(appStatus, appAdapter.fragment.getContext());
        appViewHolder.binding.textViewDescription.setText(appAdapter.fragment.getString(R.string.downloading_description));
        // The button stays hidden until a later bind shows it again for the row's new status.
        appViewHolder.binding.buttonAction.setVisibility(View.GONE);
    }
}
