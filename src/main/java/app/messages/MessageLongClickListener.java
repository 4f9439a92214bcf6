/*
 * Long-click handler for one message row that reports only its position to the adapter's
 * MessageActionListener.
 */
package app.messages;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class MessageLongClickListener implements View.OnLongClickListener {
    public final MessageAdapter adapter;
    public final int position;

    public MessageLongClickListener(MessageAdapter messageAdapter, int position) {
        this.adapter = messageAdapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        MessageAdapter messageAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(messageAdapter, "this$0");
        messageAdapter.clickListener.onMessageLongClick(position);
        // Returning true consumes the long click, so no ordinary click follows on release.
        return true;
    }
}
