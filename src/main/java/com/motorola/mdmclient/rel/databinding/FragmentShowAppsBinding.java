/*
 * Holds the installed-apps tab's empty-state group and list. inflate creates fragment_show_apps,
 * attaches it itself when asked, and passes the root to bind. bind looks up both children through
 * ViewLookup.require and wraps them with the root.
 */
package com.motorola.mdmclient.rel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mdmclient.rel.R;

/**
 * View binding of fragment_show_apps, the installed-apps tab (AppListFragment).
 */
public final class FragmentShowAppsBinding {
    public final ConstraintLayout root;
    public final Group groupEmpty;
    public final RecyclerView recyclerView;

    public FragmentShowAppsBinding(final ConstraintLayout root, final Group groupEmpty, final RecyclerView recyclerView) {
        this.root = root;
        this.groupEmpty = groupEmpty;
        this.recyclerView = recyclerView;
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static FragmentShowAppsBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is used for layout params only. When attachToParent is true it must be non-null,
     * since addView is called on it.
     */
    public static FragmentShowAppsBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.fragment_show_apps, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * group_empty is checked before recycler_view, so if both are missing the exception names
     * group_empty. A root that is not a ConstraintLayout fails at the cast.
     */
    public static FragmentShowAppsBinding bind(final View rootView) {
        final Group groupEmpty = ViewLookup.require(rootView, R.id.group_empty);
        final RecyclerView recyclerView = ViewLookup.require(rootView, R.id.recycler_view);
        return new FragmentShowAppsBinding((ConstraintLayout) rootView, groupEmpty, recyclerView);
    }
}
