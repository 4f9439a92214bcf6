/*
 * Builds the list of AppStatus for the is_pending_download query that
 * ApkStatusDaoImpl.getPendingDownload binds and passes to CoroutinesRoom.execute. It queries
 * through the DAO's public __db and uses its static action converter, then releases the statement
 * it was given. A second call would reuse a released statement, so each instance serves one query.
 */
package app.download.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import app.download.status.AppAction;
import app.download.status.AppStatus;
import app.download.status.DownloadStatus;

public final class PendingDownloadQueryCallable implements Callable {
    public final ApkStatusDaoImpl dao;
    public final RoomSQLiteQuery statement;

    @Override
    public final Object call() {
        // The statement already has 1 bound for is_pending_download, so every row returned here
        // was stored with that flag set.
        Cursor cursor = dao.__db.query(this.statement);
        ArrayList<AppStatus> list;
        try {
            int urlIndex = CursorUtil.getColumnIndex(cursor, "url");
            int urlIdIndex = CursorUtil.getColumnIndex(cursor, "url_id");
            int packageNameIndex = CursorUtil.getColumnIndex(cursor, "package_name");
            int nameIndex = CursorUtil.getColumnIndex(cursor, "name");
            int sizeInBytesIndex = CursorUtil.getColumnIndex(cursor, "size_in_bytes");
            int shouldWaitWifiIndex = CursorUtil.getColumnIndex(cursor, "should_wait_wifi");
            int actionIndex = CursorUtil.getColumnIndex(cursor, "action");
            int serverTimestampIndex = CursorUtil.getColumnIndex(cursor, "server_timestamp");
            int statusIndex = CursorUtil.getColumnIndex(cursor, "status");
            int sessionIdIndex = CursorUtil.getColumnIndex(cursor, "session_id");
            int createdTimestampIndex = CursorUtil.getColumnIndex(cursor, "created_timestamp");
            int isPendingDownloadIndex = CursorUtil.getColumnIndex(cursor, "is_pending_download");
            int versionIndex = CursorUtil.getColumnIndex(cursor, "version");
            int idIndex = CursorUtil.getColumnIndex(cursor, "id");
            // Pre-sizing to getCount avoids regrowing the list, and a query that matches nothing
            // returns an empty list.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Long id = null;
                String url = cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex);
                String urlId = cursor.isNull(urlIdIndex) ? null : cursor.getString(urlIdIndex);
                String packageName = cursor.isNull(packageNameIndex) ? null : cursor.getString(packageNameIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                long sizeInBytes = cursor.getLong(sizeInBytesIndex);
                // Any nonzero integer decodes as true, mirroring the 1 or 0 that the adapters
                // write.
                boolean shouldWaitWifi = cursor.getInt(shouldWaitWifiIndex) != 0;
                // The action converter throws on names it does not know, and that exception ends
                // the loop and propagates out of call().
                AppAction action = ApkStatusDaoImpl.__AppAction_actionFromString(dao, cursor.getString(actionIndex));
                Long serverTimestamp = cursor.isNull(serverTimestampIndex) ? null : Long.valueOf(cursor.getLong(serverTimestampIndex));
                DownloadStatus status = DownloadStatus.StatusConverter.fromOrdinal(cursor.getInt(statusIndex));
                // The session id is boxed only when present, so a NULL column stays null instead
                // of becoming 0.
                Integer sessionId = cursor.isNull(sessionIdIndex) ? null : Integer.valueOf(cursor.getInt(sessionIdIndex));
                long createdTimestamp = cursor.getLong(createdTimestampIndex);
                boolean isPendingDownload = cursor.getInt(isPendingDownloadIndex) != 0;
                String version = cursor.isNull(versionIndex) ? null : cursor.getString(versionIndex);
                if (!cursor.isNull(idIndex)) {
                    id = cursor.getLong(idIndex);
                }
                // Fields pass to the constructor in the same fourteen-column order the adapters
                // bind.
                list.add(new AppStatus(url, urlId, packageName, name, sizeInBytes, shouldWaitWifi, action, serverTimestamp, status, sessionId, createdTimestamp, isPendingDownload, version, id));
            }
        } finally {
            // The finally block closes the cursor and releases the query even when decoding fails
            // partway through the rows.
            cursor.close();
            this.statement.release();
        }
        return list;
    }

    public PendingDownloadQueryCallable(ApkStatusDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }
}
