/*
 * Generic suspend update and bulk insert, inherited by ApkStatusDao.
 */
package app.download.dao

interface BaseDao<T> {

    suspend fun update(item: T)

    suspend fun insertAll(items: List<T>): List<Long>
}
