/*
 * Holds the views of one download-tab row: name, description, a single action button and a
 * divider. inflate creates item_view_app and passes the root to bind, which resolves the four
 * children through ViewLookup.require and wraps them with the root.
 */
package com.motorola.mdmclient.rel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.motorola.mdmclient.rel.R;

/**
 * View binding of item_view_app, one row of the download tab (AppAdapter).
 */
public final class ItemViewAppBinding {
    public final ConstraintLayout root;
    public final Button buttonAction;
    public final TextView textViewDescription;
    public final TextView textViewName;
    public final View viewDivider;

    public ItemViewAppBinding(final ConstraintLayout root, final Button buttonAction, final TextView textViewDescription, final TextView textViewName, final View viewDivider) {
        this.root = root;
        this.buttonAction = buttonAction;
        this.textViewDescription = textViewDescription;
        this.textViewName = textViewName;
        this.viewDivider = viewDivider;
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * parent is given to inflate for layout params only. When attachToParent is true it must be
     * non-null, because addView is called on it.
     */
    public static ItemViewAppBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.item_view_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in field order, so the first missing id is the one named. The root must be a
     * ConstraintLayout or the cast throws.
     */
    public static ItemViewAppBinding bind(final View rootView) {
        final Button buttonAction = ViewLookup.require(rootView, R.id.button_action);
        final TextView textViewDescription = ViewLookup.require(rootView, R.id.text_view_description);
        final TextView textViewName = ViewLookup.require(rootView, R.id.text_view_name);
        final View viewDivider = ViewLookup.require(rootView, R.id.view_divider);
        return new ItemViewAppBinding((ConstraintLayout) rootView, buttonAction, textViewDescription, textViewName, viewDivider);
    }
}
