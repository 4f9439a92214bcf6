package app.download.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.callback.QueryStatement;
import app.download.status.AppAction;
import app.download.status.AppStatus;
import app.download.status.DownloadStatus;

/**
 * Turns every row from the statement built by getPendingDownload into an AppStatus, keeping cursor
 * order. An empty cursor yields an empty list. The mapping mirrors ApkStatusDaoImpl's and must be
 * kept in step with it.
 */
public final class PendingDownloadQueryCallable implements Callable {
    public final ApkStatusDaoImpl dao;
    public final QueryStatement statement;

    @Override
    public final Object call() {
        Cursor cursor = dao.__db.query(this.statement);
        ArrayList<AppStatus> list;
        try {
            // Indexes are resolved by column name once, so SELECT * column order does not matter.
            int urlIndex = dbutil.CursorColumns.getColumnIndex(cursor, "url");
            int urlIdIndex = dbutil.CursorColumns.getColumnIndex(cursor, "url_id");
            int packageNameIndex = dbutil.CursorColumns.getColumnIndex(cursor, "package_name");
            int nameIndex = dbutil.CursorColumns.getColumnIndex(cursor, "name");
            int sizeInBytesIndex = dbutil.CursorColumns.getColumnIndex(cursor, "size_in_bytes");
            int shouldWaitWifiIndex = dbutil.CursorColumns.getColumnIndex(cursor, "should_wait_wifi");
            int actionIndex = dbutil.CursorColumns.getColumnIndex(cursor, "action");
            int serverTimestampIndex = dbutil.CursorColumns.getColumnIndex(cursor, "server_timestamp");
            int statusIndex = dbutil.CursorColumns.getColumnIndex(cursor, "status");
            int sessionIdIndex = dbutil.CursorColumns.getColumnIndex(cursor, "session_id");
            int createdTimestampIndex = dbutil.CursorColumns.getColumnIndex(cursor, "created_timestamp");
            int isPendingDownloadIndex = dbutil.CursorColumns.getColumnIndex(cursor, "is_pending_download");
            int versionIndex = dbutil.CursorColumns.getColumnIndex(cursor, "version");
            int idIndex = dbutil.CursorColumns.getColumnIndex(cursor, "id");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Long id = null;
                String url = cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex);
                String urlId = cursor.isNull(urlIdIndex) ? null : cursor.getString(urlIdIndex);
                String packageName = cursor.isNull(packageNameIndex) ? null : cursor.getString(packageNameIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                long sizeInBytes = cursor.getLong(sizeInBytesIndex);
                boolean shouldWaitWifi = cursor.getInt(shouldWaitWifiIndex) != 0;
                // Null action text stays null; any text outside the three stored names makes
                // actionFromString throw and aborts the query.
                AppAction action = ApkStatusDaoImpl.__AppAction_actionFromString(dao, cursor.getString(actionIndex));
                Long serverTimestamp = cursor.isNull(serverTimestampIndex) ? null : Long.valueOf(cursor.getLong(serverTimestampIndex));
                // Status integers are decoded with fromOrdinal, the inverse of the ordinalOf used
                // on write.
                DownloadStatus status = DownloadStatus.StatusConverter.fromOrdinal(cursor.getInt(statusIndex));
                Integer sessionId = cursor.isNull(sessionIdIndex) ? null : Integer.valueOf(cursor.getInt(sessionIdIndex));
                long createdTimestamp = cursor.getLong(createdTimestampIndex);
                boolean isPendingDownload = cursor.getInt(isPendingDownloadIndex) != 0;
                String version = cursor.isNull(versionIndex) ? null : cursor.getString(versionIndex);
                if (!cursor.isNull(idIndex)) {
                    id = cursor.getLong(idIndex);
                }
                list.add(new AppStatus(url, urlId, packageName, name, sizeInBytes, shouldWaitWifi, action, serverTimestamp, status, sessionId, createdTimestamp, isPendingDownload, version, id));
            }
        } finally {
            // Always runs, closing the cursor and releasing the statement even if mapping a row
            // throws.
            cursor.close();
            this.statement.release();
        }
        return list;
    }

    public PendingDownloadQueryCallable(ApkStatusDaoImpl dao, QueryStatement statement) {
        this.dao = dao;
        this.statement = statement;
    }
}
