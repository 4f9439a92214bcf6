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

/**
 * Fills one row from an AppStatus; the fragment installs it as the adapter's onItemBound.
 */
public final class AppItemBinder extends Lambda implements Function2 {
    public final AppListFragment fragment;

    public AppItemBinder(AppListFragment appListFragment) {
        super(2);
        this.fragment = appListFragment;
    }

    @Override
    public final Object invoke(Object binding, Object obj1) {
        ItemShowAppBinding itemShowAppBinding = (ItemShowAppBinding) binding;
        AppStatus app = (AppStatus) obj1;

        Intrinsics.checkNotNullParameter(itemShowAppBinding, "$this$$receiver");
        Intrinsics.checkNotNullParameter(app, "app");

        itemShowAppBinding.textViewName.setText(app.name);

        TextView textViewDescription = itemShowAppBinding.textViewDescription;
        CharSequence str;
        // While REMOVING, the description is fixed text; otherwise it shows the formatted byte
        // size.
        if (app.status == DownloadStatus.REMOVING) {
            str = this.fragment.getText(R.string.removing_description);
        } else {
            long size = app.sizeInBytes;
            str = ByteSizeFormatter.formatBytes(size);
        }
        textViewDescription.setText(str);

        View buttonActionDestructive = itemShowAppBinding.buttonActionDestructive;
        Intrinsics.checkNotNullExpressionValue(buttonActionDestructive, "buttonActionDestructive");

        // The destructive button is visible only for REMOVE_REQUESTED and ERROR_REMOVING.
        boolean contains = SetsKt.setOf(new DownloadStatus[]{DownloadStatus.REMOVE_REQUESTED, DownloadStatus.ERROR_REMOVING}).contains(app.status);

        int visibility;
        if (contains)
            visibility = 0;
        else visibility = 8;

        buttonActionDestructive.setVisibility(visibility);

        // Listeners are set on every bind, replacing those from the row's previous app, whether or
        // not the button is visible.
        View button1 = itemShowAppBinding.buttonActionDestructive;
        AppListFragment fragmentProp = this.fragment;
        AppActionListener appActionListener = new AppActionListener(fragmentProp, app, itemShowAppBinding);
        button1.setOnClickListener(appActionListener);

        // The open button is visible only for INSTALL_REQUESTED and INSTALLED.
        boolean contains1 = SetsKt.setOf(new DownloadStatus[]{DownloadStatus.INSTALL_REQUESTED, DownloadStatus.INSTALLED}).contains(app.status);
        View buttonActionOpen = itemShowAppBinding.buttonActionOpen;
        Intrinsics.checkNotNullExpressionValue(buttonActionOpen, "buttonActionOpen");

        int visibility1;
        if (contains1)
            visibility1 = 0;
        else visibility1 = 8;
        buttonActionOpen.setVisibility(visibility1);

        int visibility2;
        if (!contains1)
            visibility2 = 8;
        else visibility2 = 0;
        itemShowAppBinding.buttonActionOpen.setVisibility(visibility2);

        View button2 = itemShowAppBinding.buttonActionOpen;
        AppListFragment fragmentProp2 = this.fragment;
        LaunchClickListener launchClickListener = new LaunchClickListener(fragmentProp2, app);
        button2.setOnClickListener(launchClickListener);

        return Unit.INSTANCE;
    }
}
