/*
 * Holds the message detail screen's title, body text, received text and toolbar. inflate creates
 * message_body with no parent and passes it to bind. bind checks the four views in a nested chain
 * rather than through ViewLookup, keeping the id last tried so the failure can name it.
 */
package com.motorola.mdmclient.rel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.motorola.mdmclient.rel.R;

/**
 * Binding over res/layout/message_body.xml, the message detail screen.
 */
public final class MessageBodyBinding {
    private final LinearLayout rootView;
    public final TextView messageBodyReceived;
    public final TextView messageBodyText;
    public final TextView messageBodyTitle;
    public final Toolbar topMessageToolbar;

    private MessageBodyBinding(final LinearLayout rootView, final TextView messageBodyReceived, final TextView messageBodyText, final TextView messageBodyTitle, final Toolbar topMessageToolbar) {
        this.rootView = rootView;
        this.messageBodyReceived = messageBodyReceived;
        this.messageBodyText = messageBodyText;
        this.messageBodyTitle = messageBodyTitle;
        this.topMessageToolbar = topMessageToolbar;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static MessageBodyBinding inflate(final LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a container. There is no overload
        // to supply a parent or attach the root.
        return bind(inflater.inflate(R.layout.message_body, null, false));
    }

    /**
     * Throws NullPointerException naming the first view the layout lacks.
     */
    public static MessageBodyBinding bind(final View rootView) {
        // id is reassigned just before each lookup, so when a null stops the chain it holds the
        // missing view's id. For example, if the title is missing, id is message_body_title when
        // the throw runs.
        int id = R.id.message_body_received;
        final TextView messageBodyReceived = rootView.findViewById(id);
        if (messageBodyReceived != null) {
            id = R.id.message_body_text;
            final TextView messageBodyText = rootView.findViewById(id);
            if (messageBodyText != null) {
                id = R.id.message_body_title;
                final TextView messageBodyTitle = rootView.findViewById(id);
                if (messageBodyTitle != null) {
                    id = R.id.top_message_toolbar;
                    final Toolbar topMessageToolbar = rootView.findViewById(id);
                    if (topMessageToolbar != null) {
                        // Reached only when all four lookups succeed. The root must be a
                        // LinearLayout or this cast throws.
                        return new MessageBodyBinding((LinearLayout) rootView, messageBodyReceived, messageBodyText, messageBodyTitle, topMessageToolbar);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
