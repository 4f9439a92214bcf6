/*
 * Holds the four views of the apps screen as typed fields. inflate creates activity_apps and hands
 * its root to bind, which resolves each child through ViewLookup.require and wraps them with the
 * root. The constructor is public, so a caller may also build one from views it already has.
 */
package com.motorola.mdmclient.rel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.ChipGroup;
import com.motorola.mdmclient.rel.R;

/**
 * View binding of activity_apps, the apps screen (AppsActivity).
 */
public final class ActivityAppsBinding {
    public final ConstraintLayout root;
    public final ChipGroup chipGroup;
    public final MaterialToolbar topAppBar;
    public final ViewPager2 viewPager;

    public ActivityAppsBinding(final ConstraintLayout root, final ChipGroup chipGroup, final MaterialToolbar topAppBar, final ViewPager2 viewPager) {
        this.root = root;
        this.chipGroup = chipGroup;
        this.topAppBar = topAppBar;
        this.viewPager = viewPager;
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static ActivityAppsBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to inflate only so the root gets layout params from it. Attaching is
     * done here by addView, so parent must be non-null whenever attachToParent is true.
     */
    public static ActivityAppsBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.activity_apps, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Children are looked up in field order, so the first missing id is the one named in the
     * exception. rootView must be a ConstraintLayout or the cast throws ClassCastException.
     */
    public static ActivityAppsBinding bind(final View rootView) {
        final ChipGroup chipGroup = ViewLookup.require(rootView, R.id.chip_group);
        final MaterialToolbar topAppBar = ViewLookup.require(rootView, R.id.topAppBar);
        final ViewPager2 viewPager = ViewLookup.require(rootView, R.id.view_pager);
        return new ActivityAppsBinding((ConstraintLayout) rootView, chipGroup, topAppBar, viewPager);
    }
}
