/*
 * Gives typed access to the main screen's welcome views and to three included state layouts, each
 * wrapped in its own binding. inflate creates the layout and passes the root to bind. bind finds
 * the direct views, and for each include it finds the include's root by id and hands that root to
 * the layout's own bind. The constructor is private, so inflate or bind is the only way to get an
 * instance.
 */
package com.motorola.mdmclient.rel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.motorola.mdmclient.rel.R;

/**
 * View binding of activity_main: the welcome layout and the three included state layouts
 * (permission denied, sync failed, login time-out).
 */
public final class ActivityMainBinding {
    /**
     * Kept private and read through getRoot; it is the FrameLayout that bind was given.
     */
    private final FrameLayout rootView;
    public final Button buttonContinue;
    public final LinearLayout layoutMain;
    /**
     * The nested bindings own the views inside each included layout; this class only holds the
     * bindings.
     */
    public final LayoutPermissionDeniedBinding layoutPermissionDenied;
    public final LayoutSyncFailedBinding layoutSyncFailed;
    public final LayoutTimeoutBinding layoutTimeout;
    public final ProgressBar progressBarLoading;
    public final TextView textViewWelcome;

    private ActivityMainBinding(final FrameLayout rootView, final Button buttonContinue, final LinearLayout layoutMain,
            final LayoutPermissionDeniedBinding layoutPermissionDenied, final LayoutSyncFailedBinding layoutSyncFailed,
            final LayoutTimeoutBinding layoutTimeout, final ProgressBar progressBarLoading, final TextView textViewWelcome) {
        this.rootView = rootView;
        this.buttonContinue = buttonContinue;
        this.layoutMain = layoutMain;
        this.layoutPermissionDenied = layoutPermissionDenied;
        this.layoutSyncFailed = layoutSyncFailed;
        this.layoutTimeout = layoutTimeout;
        this.progressBarLoading = progressBarLoading;
        this.textViewWelcome = textViewWelcome;
    }

    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ActivityMainBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is done by addView after inflating, so parent must be non-null when attachToParent
     * is true. With the one-argument inflate, parent is null and attachToParent is false.
     */
    public static ActivityMainBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every bound view under rootView. A missing view fails with the name of its id.
     */
    public static ActivityMainBinding bind(final View rootView) {
        final Button buttonContinue = ViewLookup.require(rootView, R.id.button_continue);
        final LinearLayout layoutMain = ViewLookup.require(rootView, R.id.layout_main);
        // The include's root is found by its include id, and its own bind then casts it to
        // LinearLayout and looks up its children. A missing child therefore fails inside the
        // nested bind, naming that child's id.
        final LayoutPermissionDeniedBinding layoutPermissionDenied =
                LayoutPermissionDeniedBinding.bind(ViewLookup.require(rootView, R.id.layout_permission_denied));
        final LayoutSyncFailedBinding layoutSyncFailed =
                LayoutSyncFailedBinding.bind(ViewLookup.require(rootView, R.id.layout_sync_failed));
        final LayoutTimeoutBinding layoutTimeout = LayoutTimeoutBinding.bind(ViewLookup.require(rootView, R.id.layout_timeout));
        final ProgressBar progressBarLoading = ViewLookup.require(rootView, R.id.progress_bar_loading);
        final TextView textViewWelcome = ViewLookup.require(rootView, R.id.text_view_welcome);
        // rootView must be a FrameLayout; any other root makes this cast throw ClassCastException.
        return new ActivityMainBinding((FrameLayout) rootView, buttonContinue, layoutMain, layoutPermissionDenied,
                layoutSyncFailed, layoutTimeout, progressBarLoading, textViewWelcome);
    }
}
