package messagedao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.motorola.mdmclient.messages.domain.models.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * DAO over the messages table. Every write binds its values as statement parameters, and every
 * read looks columns up by name.
 */
public final class MessageDaoImpl implements MessageDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<Message> __insertionAdapterOfMessage;

    public final EntityDeletionOrUpdateAdapter<Message> __deletionAdapterOfMessage;

    public final SharedSQLiteStatement __preparedStmtOfUpdateRead;

    public MessageDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMessage = new EntityInsertionAdapter<Message>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so SQLite assigns the next id. A message that
                // comes back with its old id, as after an undo, replaces any row with that id.
                return "INSERT OR REPLACE INTO `messages` (`id`,`title`,`content`,`sendingTime`,`receiptTime`,`isRead`,`isSelected`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final Message value) {
                stmt.bindLong(1, value.id);
                stmt.bindString(2, value.title);
                stmt.bindString(3, value.content);
                stmt.bindString(4, value.sendingTime);
                stmt.bindLong(5, value.receiptTime);
                // Booleans are stored as 1 or 0.
                stmt.bindLong(6, value.isRead ? 1 : 0);
                stmt.bindLong(7, value.isSelected ? 1 : 0);
            }
        };
        this.__deletionAdapterOfMessage = new EntityDeletionOrUpdateAdapter<Message>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `messages` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final Message value) {
                stmt.bindLong(1, value.id);
            }
        };
        this.__preparedStmtOfUpdateRead = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE `messages` SET `isRead` = ? WHERE `id` = ?";
            }
        };
    }

    @Override
    public LiveData<List<Message>> getAll() {
        // The newest receipt comes first; messages received in the same millisecond keep the order
        // of their ids, newest first.
        final String _sql = "SELECT * FROM `messages` ORDER BY `receiptTime` DESC, `id` DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The query runs again on Room's executor each time the table changes while the LiveData
        // is observed. The statement is kept for those runs, so it is not released.
        return __db.getInvalidationTracker().createLiveData(new String[] {"messages"}, false, new Callable<List<Message>>() {
            @Override
            public List<Message> call() {
                final Cursor _cursor = __db.query(_statement, null);
                try {
                    final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(readMessage(_cursor));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The statement is released once the LiveData and its query are collected.
                _statement.release();
            }
        });
    }

    @Override
    public Object insert(final Message message, final Continuation<? super Long> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
            @Override
            public Long call() {
                __db.beginTransaction();
                try {
                    final Long _result = __insertionAdapterOfMessage.insertAndReturnId(message);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object insertAll(final List<Message> messages, final Continuation<? super List<Long>> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                // All rows share one transaction, so either every message is stored or none is.
                __db.beginTransaction();
                try {
                    final List<Long> _result = __insertionAdapterOfMessage.insertAndReturnIdsList(messages);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object get(final long id, final Continuation<? super Message> $completion) {
        final String _sql = "SELECT * FROM `messages` WHERE `id` = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, id);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Message>() {
            @Override
            public Message call() {
                final Cursor _cursor = __db.query(_statement, null);
                try {
                    // Null when no row has this id.
                    return _cursor.moveToFirst() ? readMessage(_cursor) : null;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object updateRead(final long id, final boolean isRead, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRead.acquire();
                _stmt.bindLong(1, isRead ? 1 : 0);
                _stmt.bindLong(2, id);
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfUpdateRead.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object delete(final List<Message> messages, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                __db.beginTransaction();
                try {
                    __deletionAdapterOfMessage.handleMultiple(messages);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Maps the cursor's current row. Every column is NOT NULL in the table, so none is checked for
     * null.
     */
    public static Message readMessage(final Cursor _cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
        final int _cursorIndexOfSendingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendingTime");
        final int _cursorIndexOfReceiptTime = CursorUtil.getColumnIndexOrThrow(_cursor, "receiptTime");
        final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
        final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
        return new Message(
                _cursor.getLong(_cursorIndexOfId),
                _cursor.getString(_cursorIndexOfTitle),
                _cursor.getString(_cursorIndexOfContent),
                _cursor.getString(_cursorIndexOfSendingTime),
                _cursor.getLong(_cursorIndexOfReceiptTime),
                _cursor.getInt(_cursorIndexOfIsRead) != 0,
                _cursor.getInt(_cursorIndexOfIsSelected) != 0);
    }
}
