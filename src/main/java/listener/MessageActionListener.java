package listener;

import com.motorola.mdmclient.messages.domain.models.Message;

/**
 * Receives the taps and long presses on the rows of the messages list, with the row position.
 */
public interface MessageActionListener {
    void onMessageClick(int position, Message message);

    void onMessageLongClick(int position);
}
