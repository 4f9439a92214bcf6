/*
 * Runs a single AppStatus update for ApkStatusDaoImpl.update: it acquires the DAO's update
 * statement, binds the item and executes it inside a transaction, then returns Unit.
 */
package app.download.dao;

import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.download.status.AppStatus;
import kotlin.Unit;

public final class UpdateApkStatusCallable implements Callable {
    public final ApkStatusDaoImpl dao;
    public final AppStatus apkStatus;

    @Override
    public final Object call() {
        // Without setTransactionSuccessful, an exception from bind or execute makes endTransaction
        // roll the change back.
        dao.__db.beginTransaction();
        try {
            ApkStatusDaoImpl.AppStatusUpdateAdapter adapter = dao.__updateAdapterOfAppStatus;
            AppStatus item = this.apkStatus;
            SupportSQLiteStatement stmt = adapter.acquire();
            try {
                adapter.bind(stmt, item);
                stmt.executeUpdateDelete();
            } finally {
                // The statement is released before the transaction ends, so the adapter can reuse
                // it on the next update.
                adapter.release(stmt);
            }
            dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.__db.endTransaction();
        }
    }

    public UpdateApkStatusCallable(ApkStatusDaoImpl dao, AppStatus apkStatus) {
        this.dao = dao;
        this.apkStatus = apkStatus;
    }
}
