package messagedao

import androidx.lifecycle.LiveData
import com.motorola.mdmclient.messages.domain.models.Message

interface MessageDao {

    /**
     * Every message, newest received first. The LiveData is refreshed whenever the messages table
     * changes.
     */
    fun getAll(): LiveData<List<Message>>

    /**
     * Completes with the new row's id.
     */
    suspend fun insert(message: Message): Long

    /**
     * Completes with one row id per message, in input order.
     */
    suspend fun insertAll(messages: List<Message>): List<Long>

    suspend fun get(id: Long): Message?

    suspend fun updateRead(id: Long, isRead: Boolean)

    /**
     * Deletes the rows with the ids of the given messages.
     */
    suspend fun delete(messages: List<Message>)
}
