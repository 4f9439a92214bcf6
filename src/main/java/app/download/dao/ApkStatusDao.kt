/*
 * Declares suspend queries over stored AppStatus rows, on top of the update and bulk insert it
 * inherits.
 */
package app.download.dao

import app.download.status.AppStatus

interface ApkStatusDao : BaseDao<AppStatus> {

    suspend fun getByStatusRange(range: IntRange): List<AppStatus>

    suspend fun getInstalled(): List<AppStatus>

    suspend fun getPendingDownload(): List<AppStatus>

    suspend fun getByPackageName(packageName: String?): AppStatus?
}
