package com.motorola.mdmclient.messages.domain.models;

import java.io.Serializable;

/**
 * One text message from the backend, a row of the `messages` table. It is Serializable because
 * the message detail screen receives it as an Intent extra.
 */
public final class Message implements Serializable {
    /**
     * Row id. 0 lets the database assign the next id on insert.
     */
    public long id;
    public String title;
    public String content;
    /**
     * Sending time in the device's time zone, as "yyMMdd-HHmmss", for example "240201-173000".
     */
    public String sendingTime;
    /**
     * Milliseconds since the epoch when the device stored the message.
     */
    public long receiptTime;
    public boolean isRead;
    public boolean isSelected;

    public Message(final long id, final String title, final String content, final String sendingTime, final long receiptTime, final boolean isRead, final boolean isSelected) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.sendingTime = sendingTime;
        this.receiptTime = receiptTime;
        this.isRead = isRead;
        this.isSelected = isSelected;
    }
}
