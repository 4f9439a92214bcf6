package app.messages;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * The position is fixed when the row is bound, and the message is looked up in whatever list the
 * adapter holds at click time.
 */
public final class MessageClickListener implements View.OnClickListener {
    public final MessageAdapter adapter;
    public final int position;

    public MessageClickListener(MessageAdapter messageAdapter, int i) {
        this.adapter = messageAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        MessageAdapter messageAdapter = this.adapter;
        int i = position;
        Intrinsics.checkNotNullParameter(messageAdapter, "this$0");
        messageAdapter.clickListener.onMessageClick(i, messageAdapter.messages.get(i));
    }
}
