/*
 * Tests the message list and detail screens against a real MessageRepository. Each test clears the
 * shared MessageDatabase instance and stores messages through the repository, writing each
 * assigned id back into its Message. It then opens the list from the apps screen's menu and waits
 * until both the adapter and the RecyclerView hold the expected number of rows. Rows are read
 * through the view holder at an adapter position. The tests cover newest-first order, unread
 * styling, marking a message read when it is opened, selection mode, deleting with confirmation
 * and undo, and how sending times are shown.
 */
package com.motorola.mdmclient.messages.view

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.messages.MessageAdapter
import com.motorola.mdmclient.apps.view.AppsActivity
import com.motorola.mdmclient.messages.domain.MessageDatabase
import com.motorola.mdmclient.messages.domain.models.Message
import com.motorola.mdmclient.rel.R
import features.UndoDeleteDialog
import kotlinx.coroutines.runBlocking
import messagerepository.MessageRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class MessagesScreenTest {

    private lateinit var repository: MessageRepository
    /**
     * A sending time for today at 09:05:00, in the yyMMdd-HHmmss form the messages use, so rows
     * built with it show only a time.
     */
    private val today = SimpleDateFormat("yyMMdd", Locale.getDefault()).format(Date()) + "-090500"

    @Before
    fun start() {
        // Each test has its own application and data directory, so the shared database is built anew.
        MessageDatabase.instance = null
        repository = MessageRepository(ApplicationProvider.getApplicationContext<Application>())
    }

    /**
     * The id 0 leaves the id to the repository. The body is the title followed by " body".
     */
    private fun message(title: String, sendingTime: String, receiptTime: Long, isRead: Boolean = false) =
        Message(0, title, "$title body", sendingTime, receiptTime, isRead, false)

    /**
     * Each assigned id is written back, so later lookups and deletes refer to the stored row.
     */
    private fun store(vararg messages: Message) = runBlocking { messages.forEach { it.id = repository.insert(it) } }

    /** Runs the main looper (Room answers on its own threads) until the condition holds. */
    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            // idleFor also moves the main looper's clock forward by 20 ms each turn, so delayed
            // posts run as well as immediate ones.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    /** Opens the messages screen from the apps screen's menu, as the app does, and waits for its rows. */
    private fun openMessages(rows: Int): MessagesActivity {
        val apps = Robolectric.buildActivity(AppsActivity::class.java).setup().get()
        shadowOf(apps).clickMenuItem(R.id.message_icon)
        val list = Robolectric.buildActivity(MessagesActivity::class.java, shadowOf(apps).nextStartedActivity).setup().get()
        // Both counts are checked because the adapter can hold the rows before the RecyclerView
        // has laid them out, and row needs laid-out view holders.
        waitUntil { list.adapter.itemCount == rows && list.binding.recyclerViewMessages.childCount == rows }
        return list
    }

    private fun MessagesActivity.row(position: Int) =
        (binding.recyclerViewMessages.findViewHolderForAdapterPosition(position) as MessageAdapter.MessageViewHolder).binding

    /** The typeface's style (Robolectric's typefaces keep it there, not in isBold). */
    private val TextView.bold get() = typeface.style and Typeface.BOLD != 0

    private fun openDetail(list: MessagesActivity, position: Int): MessageDetailActivity {
        // The row's click starts the detail screen. The intent it sent is then used to build and
        // set up that activity.
        list.row(position).root.performClick()
        return Robolectric.buildActivity(MessageDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
    }

    @Test
    fun listShowsStoredMessagesNewestFirstAndStaysCurrent() {
        // The later-received message comes first, and only the unread one is bold and shows the
        // new badge.
        store(message("Older", "240201-173000", 1_000, isRead = true), message("Newer", today, 2_000))
        val list = openMessages(2)

        with(list.row(0)) {
            assertEquals("Newer", textViewMessage.text.toString())
            assertEquals("Newer body", textViewMessageDescription.text.toString())
            assertTrue(textViewMessage.bold)
            assertEquals(View.VISIBLE, imageViewNewMessage.visibility)
            // Inflated without a parent, the row still takes the list's width, and its title shows.
            assertEquals(list.binding.recyclerViewMessages.width, root.width)
            assertTrue(textViewMessage.width > 0)
        }
        with(list.row(1)) {
            assertEquals("Older", textViewMessage.text.toString())
            assertFalse(textViewMessage.bold)
            assertEquals(View.GONE, imageViewNewMessage.visibility)
        }

        // Storing while the screen is open updates the list without reopening it, and the newest
        // message goes to the top.
        store(message("Newest", today, 3_000))
        waitUntil { list.adapter.itemCount == 3 }
        assertEquals(listOf("Newest", "Newer", "Older"), list.adapter.messages.map { it.title })
    }

    @Test
    fun tappingARowOpensTheMessageMarksItReadAndBackReturns() {
        store(message("Hello", "240201-173000", 1_000))
        val list = openMessages(1)
        val detail = openDetail(list, 0)

        assertEquals("Hello", detail.binding.messageBodyTitle.text.toString())
        assertEquals("Hello body", detail.binding.messageBodyText.text.toString())
        // The sending time 240201-173000 is shown as "February 1, 17:30".
        assertEquals("Received February 1, 17:30", detail.binding.messageBodyReceived.text.toString())
        // Opening the message marks it read in the database first, and the list's copy follows.
        // Both happen off the main thread, so both are awaited.
        waitUntil { runBlocking { repository.get(list.adapter.messages[0].id)!!.isRead } }
        waitUntil { list.adapter.messages[0].isRead }

        // Back starts the list with clear-top and single-top, so the existing list is brought back
        // rather than a new one being stacked, and the detail screen finishes.
        detail.onBackPressed()
        val back = shadowOf(detail).nextStartedActivity
        assertEquals(MessagesActivity::class.java.name, back.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, back.flags)
        assertTrue(detail.isFinishing)
    }

    @Test
    fun longPressSelectsTapsToggleAndSelectAllSelectsOrClearsEveryRow() {
        store(message("A", today, 1_000), message("B", today, 2_000), message("C", today, 3_000))
        val list = openMessages(3)

        // A long press starts action mode with row 0 selected. Idling lets the title and the rows
        // update.
        list.row(0).root.performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1 selected", list.actionMode!!.title)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE), (0..2).map { list.row(it).checkboxActionMode.visibility })
        assertTrue(list.row(0).checkboxActionMode.isChecked)
        // A selected row gets a light blue background.
        assertEquals(Color.rgb(232, 240, 253), (list.row(0).root.background as GradientDrawable).color!!.defaultColor)

        // The tap on row 1 selects it and the tap on row 0 clears it, which leaves one row
        // selected. The select-all box stays unchecked because not every row is selected.
        list.row(1).root.performClick()
        list.row(0).root.performClick()
        assertEquals(listOf(false, true, false), list.adapter.messages.map { it.isSelected })
        assertEquals("1 selected", list.actionMode!!.title)
        assertFalse(list.binding.selectAllCheckbox.isChecked)

        // The first click selects all three rows and the second clears them all. The title follows
        // down to "0 selected" while action mode stays open.
        list.binding.selectAllCheckbox.performClick()
        assertEquals(listOf(true, true, true), list.adapter.messages.map { it.isSelected })
        assertEquals("3 selected", list.actionMode!!.title)
        list.binding.selectAllCheckbox.performClick()
        assertEquals(listOf(false, false, false), list.adapter.messages.map { it.isSelected })
        assertEquals("0 selected", list.actionMode!!.title)
    }

    @Test
    fun deleteAfterConfirmationThenUndoPutsTheMessagesBack() {
        val drop = message("Drop", today, 2_000)
        store(message("Keep", today, 1_000), drop)
        val list = openMessages(2)
        list.row(0).root.performLongClick()

        // The delete action asks for confirmation first, and only the positive button deletes.
        list.actionMode!!.menu.performIdentifierAction(R.id.action_delete_messages, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After the delete, action mode has ended and the row is gone from the database as well as
        // from the list.
        waitUntil { list.adapter.itemCount == 1 }
        assertEquals("Keep", list.adapter.messages[0].title)
        assertNull(list.actionMode)
        assertNull(runBlocking { repository.get(drop.id) })

        var undo: UndoDeleteDialog? = null
        // The undo dialog is a fragment that is added later, so the wait lasts until it exists and
        // has a view.
        waitUntil { undo = list.supportFragmentManager.findFragmentByTag("undo_dialog") as UndoDeleteDialog?; undo?.view != null }
        val view = undo!!.requireView()
        assertEquals("1 message deleted", view.findViewById<TextView>(R.id.text_view_undo_message)!!.text.toString())
        view.findViewById<View>(R.id.button_undo)!!.performClick()
        waitUntil { list.adapter.itemCount == 2 }
        // Undo stores the message again, and Drop is back in its place ahead of Keep.
        assertEquals(listOf("Drop", "Keep"), list.adapter.messages.map { it.title })
    }

    @Test
    fun dateShownForTodayForAnotherDayAndForASendingTimeThatDoesNotParse() {
        store(message("Bad", "yesterday", 1_000), message("Old", "240201-173000", 2_000), message("Today", today, 3_000))
        val list = openMessages(3)

        // Today's sending time shows only HH:mm, another day shows the abbreviated month and day,
        // and text that does not parse shows "null null". The detail screen shows the same for the
        // unparsable row at position 2.
        assertEquals(listOf("09:05", "Feb 1", "null null"), (0..2).map { list.row(it).messageTime.text.toString() })
        assertEquals("Received null null, ", openDetail(list, 2).binding.messageBodyReceived.text.toString())
    }
}
