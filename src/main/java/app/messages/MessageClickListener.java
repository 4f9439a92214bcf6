/*
 * Click handler for one message row. It passes its row position and the message now at that
 * position in the adapter to the adapter's MessageActionListener.
 */
package app.messages;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class MessageClickListener implements View.OnClickListener {
    public final MessageAdapter adapter;
    public final int position;

    public MessageClickListener(MessageAdapter messageAdapter, int position) {
        this.adapter = messageAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        MessageAdapter messageAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(messageAdapter, "this$0");
        // The message is looked up when the click happens, so it is whatever the list holds at
        // position at that moment.
        messageAdapter.clickListener.onMessageClick(position, messageAdapter.messages.get(position));
    }
}
