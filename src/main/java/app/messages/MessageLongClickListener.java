package app.messages;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reports only the bound position to the action listener. Unlike the click listener, it never
 * reads the message list.
 */
public final class MessageLongClickListener implements View.OnLongClickListener {
    public final MessageAdapter adapter;
    public final int position;

    public MessageLongClickListener(MessageAdapter messageAdapter, int i) {
        this.adapter = messageAdapter;
        this.position = i;
    }

    @Override
    public final boolean onLongClick(View view) {
        MessageAdapter messageAdapter = this.adapter;
        int i = position;
        Intrinsics.checkNotNullParameter(messageAdapter, "this$0");
        messageAdapter.clickListener.onMessageLongClick(i);
        // Returning true consumes the long press, so the row's ordinary click listener does not
        // also fire.
        return true;
    }
}
