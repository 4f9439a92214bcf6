/*
 * Holds the messages screen's list, select-all box and toolbar. Unlike the bindings that use
 * ViewLookup, bind does its lookups inline in a nested chain. It keeps the id last tried in one
 * variable so the failure can name it.
 */
package com.motorola.mdmclient.rel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mdmclient.rel.R;

/**
 * Binding over res/layout/activity_messages.xml, the messages screen.
 */
public final class ActivityMessagesBinding {
    private final LinearLayout rootView;
    public final RecyclerView recyclerViewMessages;
    public final CheckBox selectAllCheckbox;
    public final Toolbar topMessagesToolbar;

    private ActivityMessagesBinding(final LinearLayout rootView, final RecyclerView recyclerViewMessages, final CheckBox selectAllCheckbox, final Toolbar topMessagesToolbar) {
        this.rootView = rootView;
        this.recyclerViewMessages = recyclerViewMessages;
        this.selectAllCheckbox = selectAllCheckbox;
        this.topMessagesToolbar = topMessagesToolbar;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityMessagesBinding inflate(final LayoutInflater inflater) {
        // The layout is inflated with no parent, so its root gets no layout params from a
        // container. There is no overload that takes a parent.
        return bind(inflater.inflate(R.layout.activity_messages, null, false));
    }

    /**
     * Throws NullPointerException naming the first view the layout lacks.
     */
    public static ActivityMessagesBinding bind(final View rootView) {
        // id is updated before each lookup, so when a lookup returns null and the chain falls
        // through, id still holds that view's id. For example, if only the checkbox is missing, id
        // is select_all_checkbox when the throw runs.
        int id = R.id.recycler_view_messages;
        final RecyclerView recyclerViewMessages = rootView.findViewById(id);
        if (recyclerViewMessages != null) {
            id = R.id.select_all_checkbox;
            final CheckBox selectAllCheckbox = rootView.findViewById(id);
            if (selectAllCheckbox != null) {
                id = R.id.top_messages_toolbar;
                final Toolbar topMessagesToolbar = rootView.findViewById(id);
                if (topMessagesToolbar != null) {
                    return new ActivityMessagesBinding((LinearLayout) rootView, recyclerViewMessages, selectAllCheckbox, topMessagesToolbar);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
