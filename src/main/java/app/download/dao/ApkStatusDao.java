package app.download.dao;

import java.util.List;

import app.download.status.AppStatus;
import coroutines.Continuation;
import util.range.IntRange;

public interface ApkStatusDao extends BaseDao<AppStatus> {

    /**
     * Completes with every row whose stored status lies between the range's first and last, both
     * included.
     */
    Object getByStatusRange(IntRange range, Continuation<? super List<AppStatus>> $completion);

    Object getInstalled(Continuation $completion);

    Object getPendingDownload(Continuation $completion);

    Object getByPackageName(String packageName, Continuation<? super AppStatus> $completion);

}
