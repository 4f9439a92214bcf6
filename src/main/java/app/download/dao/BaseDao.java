package app.download.dao;

import java.util.List;

import coroutines.Continuation;
import runtime.Unit;

public interface BaseDao<T> {

    Object insert(T item, Continuation<? super Unit> $completion);

    /**
     * Completes with one row id per item, in input order.
     */
    Object insertAll(List<? extends T> items, Continuation<? super List<Long>> $completion);

}
