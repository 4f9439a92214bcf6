/*
 * Holds the download tab's install and refresh buttons, the empty-state group and the app list.
 * inflate creates fragment_download_apps and passes its root to bind. bind resolves each child
 * through ViewLookup.require in field order, so the first absent id is the one reported.
 */
package com.motorola.mdmclient.rel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mdmclient.rel.R;

/**
 * View binding of fragment_download_apps, the download tab (DownloadAppsFragment).
 */
public final class FragmentDownloadAppsBinding {
    public final ConstraintLayout root;
    public final Button buttonInstall;
    public final Button buttonRefresh;
    /**
     * A ConstraintLayout Group, so setting its visibility changes the visibility of every view it
     * references together.
     */
    public final Group groupEmpty;
    public final RecyclerView recyclerView;

    public FragmentDownloadAppsBinding(final ConstraintLayout root, final Button buttonInstall, final Button buttonRefresh, final Group groupEmpty, final RecyclerView recyclerView) {
        this.root = root;
        this.buttonInstall = buttonInstall;
        this.buttonRefresh = buttonRefresh;
        this.groupEmpty = groupEmpty;
        this.recyclerView = recyclerView;
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static FragmentDownloadAppsBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies layout params during inflation, and addView does the attaching. A null
     * parent with attachToParent true throws NullPointerException.
     */
    public static FragmentDownloadAppsBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.fragment_download_apps, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDownloadAppsBinding bind(final View rootView) {
        final Button buttonInstall = ViewLookup.require(rootView, R.id.button_install);
        final Button buttonRefresh = ViewLookup.require(rootView, R.id.button_refresh);
        final Group groupEmpty = ViewLookup.require(rootView, R.id.group_empty);
        final RecyclerView recyclerView = ViewLookup.require(rootView, R.id.recycler_view);
        // The root must be a ConstraintLayout, or this cast throws ClassCastException.
        return new FragmentDownloadAppsBinding((ConstraintLayout) rootView, buttonInstall, buttonRefresh, groupEmpty, recyclerView);
    }
}
