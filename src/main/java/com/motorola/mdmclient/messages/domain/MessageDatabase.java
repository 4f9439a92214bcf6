/*
 * Declares the Room database type that exposes the message DAO and a shared static instance.
 */
package com.motorola.mdmclient.messages.domain;

import messagedao.MessageDao;
import androidx.room.RoomDatabase;

public abstract class MessageDatabase extends RoomDatabase {

    public static MessageDatabase instance;

    public abstract MessageDao messageDao();
}
