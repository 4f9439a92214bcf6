package com.motorola.mdmclient.rel.databinding;

import android.view.View;

/**
 * Shared view lookup of the bindings in this package.
 */
final class ViewLookup {
    private ViewLookup() {
    }

    /**
     * Finds the view with the given id under rootView, or fails naming the id that is missing.
     */
    @SuppressWarnings("unchecked")
    static <T extends View> T require(final View rootView, final int id) {
        final View view = rootView.findViewById(id);
        if (view == null) {
            final String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        return (T) view;
    }
}
