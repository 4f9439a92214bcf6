package messagerepository

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.room.Room
import com.motorola.mdmclient.messages.domain.MessageDatabase
import com.motorola.mdmclient.messages.domain.models.Message
import messagedao.MessageDao

/**
 * The app's store of text messages. Every repository shares one MessageDatabase.
 */
class MessageRepository(application: Application) {

    private val messageDao: MessageDao

    /**
     * Every stored message, newest received first, kept current as the table changes.
     */
    @JvmField
    val messages: LiveData<List<Message>>

    init {
        // This reuses MessageDatabase.instance when one exists, otherwise builds it and stores it.
        val db = MessageDatabase.instance ?: Room.databaseBuilder(
            application.applicationContext,
            MessageDatabase::class.java,
            "messages"
        ).build().also { MessageDatabase.instance = it }

        messageDao = db.messageDao()
        messages = messageDao.getAll()
    }

    /**
     * Stores the message and returns its row id. A message with id 0 gets a new id.
     */
    suspend fun insert(message: Message): Long = messageDao.insert(message)

    /**
     * Stores the messages again with their own ids, as the undo of a delete does.
     */
    suspend fun insertAll(messages: List<Message>): List<Long> = messageDao.insertAll(messages)

    /**
     * The message with this id, or null when there is none.
     */
    suspend fun get(id: Long): Message? = messageDao.get(id)

    suspend fun markAsRead(message: Message) {
        messageDao.updateRead(message.id, true)
    }

    suspend fun delete(messages: List<Message>) {
        messageDao.delete(messages)
    }
}
