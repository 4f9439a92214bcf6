/*
 * Binds one AppStatus into a recycled row. It sets the name, chooses the description text, and
 * shows or hides the remove and open buttons by download status, attaching fresh click listeners
 * each time. AppListAdapter calls it from onBindViewHolder through its Function2 interface. The
 * fragment it holds supplies strings and is passed on to both listeners.
 */
package app.ui.apps;

import android.view.View;
import android.widget.TextView;

import app.download.status.AppStatus;
import app.download.status.DownloadStatus;
import app.download.ui.AppActionListener;
import app.mdm.internal.ByteSizeFormatter;

import com.motorola.mdmclient.rel.R;

import kotlin.collections.SetsKt;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

import com.motorola.mdmclient.rel.databinding.ItemShowAppBinding;

import kotlin.Unit;

public final class AppItemBinder extends Lambda implements Function2 {
    public final AppListFragment fragment;

    public AppItemBinder(AppListFragment appListFragment) {
        // Arity 2 matches the binding and item arguments of invoke.
        super(2);
        this.fragment = appListFragment;
    }

    @Override
    public final Object invoke(Object binding, Object item) {
        ItemShowAppBinding itemShowAppBinding = (ItemShowAppBinding) binding;
        AppStatus app = (AppStatus) item;

        Intrinsics.checkNotNullParameter(itemShowAppBinding, "$this$$receiver");
        Intrinsics.checkNotNullParameter(app, "app");

        itemShowAppBinding.textViewName.setText(app.name);

        TextView textViewDescription = itemShowAppBinding.textViewDescription;
        CharSequence description;
        // A REMOVING app shows a fixed removing message; every other status shows its size
        // formatted from sizeInBytes.
        if (app.status == DownloadStatus.REMOVING) {
            description = this.fragment.getText(R.string.removing_description);
        } else {
            description = ByteSizeFormatter.formatBytes(app.sizeInBytes);
        }
        textViewDescription.setText(description);

        View buttonActionDestructive = itemShowAppBinding.buttonActionDestructive;
        Intrinsics.checkNotNullExpressionValue(buttonActionDestructive, "buttonActionDestructive");

        // The remove button is visible only for REMOVE_REQUESTED or ERROR_REMOVING. Using GONE
        // rather than INVISIBLE lets the layout reclaim its space.
        boolean removable = SetsKt.setOf(new DownloadStatus[]{DownloadStatus.REMOVE_REQUESTED, DownloadStatus.ERROR_REMOVING}).contains(app.status);

        int visibility;
        if (removable)
            visibility = View.VISIBLE;
        else visibility = View.GONE;

        buttonActionDestructive.setVisibility(visibility);

        // Listeners are replaced on every bind because the row's views are reused for other apps;
        // a listener left from an earlier bind would act on the wrong app. The listener is set
        // even while the button is hidden.
        AppActionListener appActionListener = new AppActionListener(this.fragment, app, itemShowAppBinding);
        buttonActionDestructive.setOnClickListener(appActionListener);

        // The open button shows only for INSTALL_REQUESTED or INSTALLED.
        boolean openable = SetsKt.setOf(new DownloadStatus[]{DownloadStatus.INSTALL_REQUESTED, DownloadStatus.INSTALLED}).contains(app.status);
        View buttonActionOpen = itemShowAppBinding.buttonActionOpen;
        Intrinsics.checkNotNullExpressionValue(buttonActionOpen, "buttonActionOpen");

        int openVisibility;
        if (openable)
            openVisibility = View.VISIBLE;
        else openVisibility = View.GONE;
        buttonActionOpen.setVisibility(openVisibility);

        LaunchClickListener launchClickListener = new LaunchClickListener(this.fragment, app);
        buttonActionOpen.setOnClickListener(launchClickListener);

        return Unit.INSTANCE;
    }
}
