/*
 * Holds the views of one installed-app row: name, description, an open button, a destructive
 * action button and a divider. inflate creates item_view_show_app and passes it to bind, which
 * resolves the five children through ViewLookup.require. There is no one-argument inflate, so a
 * caller always supplies the parent argument.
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
 * View binding of item_view_show_app, one row of the installed-apps tab (AppListAdapter).
 */
public final class ItemShowAppBinding {
    public final ConstraintLayout root;
    public final Button buttonActionDestructive;
    public final Button buttonActionOpen;
    public final TextView textViewDescription;
    public final TextView textViewName;
    public final View viewDivider;

    public ItemShowAppBinding(final ConstraintLayout root, final Button buttonActionDestructive, final Button buttonActionOpen, final TextView textViewDescription, final TextView textViewName, final View viewDivider) {
        this.root = root;
        this.buttonActionDestructive = buttonActionDestructive;
        this.buttonActionOpen = buttonActionOpen;
        this.textViewDescription = textViewDescription;
        this.textViewName = textViewName;
        this.viewDivider = viewDivider;
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Passing the list as parent with attachToParent false gives the row that parent's layout
     * params without adding it. Passing true adds the row here and needs a non-null parent.
     */
    public static ItemShowAppBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.item_view_show_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * require casts to the type of the variable it is assigned to. A view of the wrong class under
     * one of these ids therefore throws ClassCastException here rather than inside require.
     */
    public static ItemShowAppBinding bind(final View rootView) {
        final Button buttonActionDestructive = ViewLookup.require(rootView, R.id.button_action_destructive);
        final Button buttonActionOpen = ViewLookup.require(rootView, R.id.button_action_open);
        final TextView textViewDescription = ViewLookup.require(rootView, R.id.text_view_description);
        final TextView textViewName = ViewLookup.require(rootView, R.id.text_view_name);
        final View viewDivider = ViewLookup.require(rootView, R.id.view_divider);
        return new ItemShowAppBinding((ConstraintLayout) rootView, buttonActionDestructive, buttonActionOpen, textViewDescription, textViewName, viewDivider);
    }
}
