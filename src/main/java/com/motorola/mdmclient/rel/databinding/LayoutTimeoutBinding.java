/*
 * Holds the two buttons of the login time-out layout, learn more and try again. bind is used both
 * by inflate and by ActivityMainBinding for the include. It looks the buttons up through
 * ViewLookup.require and wraps them with the LinearLayout root.
 */
package com.motorola.mdmclient.rel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.motorola.mdmclient.rel.R;

/**
 * View binding of layout_timeout, included in activity_main.
 */
public final class LayoutTimeoutBinding {
    private final LinearLayout rootView;
    public final Button buttonLearnMore;
    public final Button buttonTryAgain;

    /**
     * Private, so inflate and bind are the only ways in, and both leave every field non-null.
     */
    private LayoutTimeoutBinding(final LinearLayout rootView, final Button buttonLearnMore, final Button buttonTryAgain) {
        this.rootView = rootView;
        this.buttonLearnMore = buttonLearnMore;
        this.buttonTryAgain = buttonTryAgain;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static LayoutTimeoutBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutTimeoutBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.layout_timeout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * button_learn_more is checked first, so it is the one named if both are missing. A root that
     * is not a LinearLayout throws ClassCastException at the cast.
     */
    public static LayoutTimeoutBinding bind(final View rootView) {
        final Button buttonLearnMore = ViewLookup.require(rootView, R.id.button_learn_more);
        final Button buttonTryAgain = ViewLookup.require(rootView, R.id.button_try_again);
        return new LayoutTimeoutBinding((LinearLayout) rootView, buttonLearnMore, buttonTryAgain);
    }
}
