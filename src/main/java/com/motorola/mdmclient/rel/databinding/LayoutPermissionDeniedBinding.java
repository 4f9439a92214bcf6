/*
 * Holds the root and the grant-permission button of the permission-denied layout.
 * ActivityMainBinding also calls bind with the include's root, so that root must be a LinearLayout
 * that contains button_grant_permission.
 */
package com.motorola.mdmclient.rel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.motorola.mdmclient.rel.R;

/**
 * View binding of layout_permission_denied, included in activity_main.
 */
public final class LayoutPermissionDeniedBinding {
    private final LinearLayout rootView;
    public final Button buttonGrantPermission;

    /**
     * Private, so instances come only from inflate or bind.
     */
    private LayoutPermissionDeniedBinding(final LinearLayout rootView, final Button buttonGrantPermission) {
        this.rootView = rootView;
        this.buttonGrantPermission = buttonGrantPermission;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static LayoutPermissionDeniedBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * addView is called on parent when attachToParent is true, so parent must then be non-null.
     * Otherwise parent only supplies layout params.
     */
    public static LayoutPermissionDeniedBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.layout_permission_denied, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutPermissionDeniedBinding bind(final View rootView) {
        final Button buttonGrantPermission = ViewLookup.require(rootView, R.id.button_grant_permission);
        return new LayoutPermissionDeniedBinding((LinearLayout) rootView, buttonGrantPermission);
    }
}
