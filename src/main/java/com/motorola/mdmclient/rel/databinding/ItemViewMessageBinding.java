/*
 * Holds the views of one message row: a selection checkbox, a new-message image, the time and two
 * text views. It has no inflate or bind, so an instance exists only where a caller builds it
 * through the public constructor from views it already has.
 */
package com.motorola.mdmclient.rel.databinding;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding over res/layout/item_view_message.xml. MessageAdapter inflates the row and looks the
 * views up itself.
 */
public final class ItemViewMessageBinding {
    /**
     * Private, unlike the other fields, and read only through getRoot.
     */
    private final ConstraintLayout rootView;
    public final CheckBox checkboxActionMode;
    public final ImageView imageViewNewMessage;
    public final TextView messageTime;
    public final TextView textViewMessage;
    public final TextView textViewMessageDescription;

    public ItemViewMessageBinding(final ConstraintLayout rootView, final CheckBox checkboxActionMode, final ImageView imageViewNewMessage, final TextView messageTime, final TextView textViewMessage, final TextView textViewMessageDescription) {
        this.rootView = rootView;
        this.checkboxActionMode = checkboxActionMode;
        this.imageViewNewMessage = imageViewNewMessage;
        this.messageTime = messageTime;
        this.textViewMessage = textViewMessage;
        this.textViewMessageDescription = textViewMessageDescription;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
