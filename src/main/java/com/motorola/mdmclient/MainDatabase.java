/*
 * Room database with one DAO over the apk_status table, plus a static slot for a shared instance.
 */
package com.motorola.mdmclient;

import androidx.room.RoomDatabase;

import app.download.dao.ApkStatusDao;

public abstract class MainDatabase extends RoomDatabase {

    public static MainDatabase instance;

    public abstract ApkStatusDao appStatusDao();
}
