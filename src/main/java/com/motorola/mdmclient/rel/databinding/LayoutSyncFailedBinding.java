/*
 * Holds the sync-failed state's sync button, image, progress bar and description text.
 * ActivityMainBinding passes the included layout's root to bind, and inflate does the same for a
 * freshly inflated copy. In both cases bind resolves the four children through ViewLookup.require
 * and requires a LinearLayout root.
 */
package com.motorola.mdmclient.rel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.motorola.mdmclient.rel.R;

/**
 * View binding of layout_sync_failed, included in activity_main.
 */
public final class LayoutSyncFailedBinding {
    private final LinearLayout rootView;
    public final Button buttonSyncNow;
    public final ImageView imageViewSync;
    public final ProgressBar progressBar;
    public final TextView textViewSyncDescription;

    /**
     * Private, so an instance comes only from inflate or bind. Because require throws on a missing
     * view, every field is then non-null.
     */
    private LayoutSyncFailedBinding(final LinearLayout rootView, final Button buttonSyncNow, final ImageView imageViewSync,
            final ProgressBar progressBar, final TextView textViewSyncDescription) {
        this.rootView = rootView;
        this.buttonSyncNow = buttonSyncNow;
        this.imageViewSync = imageViewSync;
        this.progressBar = progressBar;
        this.textViewSyncDescription = textViewSyncDescription;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static LayoutSyncFailedBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent gives layout params during inflation, and addView attaches the root afterwards.
     * parent must be non-null when attachToParent is true.
     */
    public static LayoutSyncFailedBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.layout_sync_failed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Children are looked up in field order. If several are missing, the exception names
     * button_sync_now first, then image_view_sync, and so on.
     */
    public static LayoutSyncFailedBinding bind(final View rootView) {
        final Button buttonSyncNow = ViewLookup.require(rootView, R.id.button_sync_now);
        final ImageView imageViewSync = ViewLookup.require(rootView, R.id.image_view_sync);
        final ProgressBar progressBar = ViewLookup.require(rootView, R.id.progress_bar);
        final TextView textViewSyncDescription = ViewLookup.require(rootView, R.id.text_view_sync_description);
        return new LayoutSyncFailedBinding((LinearLayout) rootView, buttonSyncNow, imageViewSync, progressBar, textViewSyncDescription);
    }
}
