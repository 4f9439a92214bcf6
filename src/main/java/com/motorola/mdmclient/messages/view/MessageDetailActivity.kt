/*
 * Shows one message handed over by MessagesActivity as a serializable extra, filling its title,
 * body and a receipt line derived from its sendingTime. It marks the message read through the view
 * model's repository in a coroutine on viewModelScope. Back and toolbar-up both go to
 * MessagesActivity and finish this screen, so neither returns to a previous activity directly.
 */
package com.motorola.mdmclient.messages.view

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import com.motorola.mdmclient.messages.domain.models.Message
import com.motorola.mdmclient.rel.R
import base.BaseActivity
import com.motorola.mdmclient.rel.databinding.MessageBodyBinding
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.time.Month
import java.util.Calendar
import java.util.Locale

class MessageDetailActivity : BaseActivity() {

    private val viewModel: MessagesViewModel by viewModels()
    lateinit var binding: MessageBodyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MessageBodyBinding.inflate(layoutInflater)
        binding.topMessageToolbar.title = ""
        setSupportActionBar(binding.topMessageToolbar)

        setContentView(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The typed getSerializableExtra exists only from API 33, so older releases use the
        // untyped one; either way the cast to Message throws if the extra is absent.
        val message: Message = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(MessagesActivity.EXTRA_MESSAGE_DETAIL, Message::class.java)
        } else {
            @Suppress("DEPRECATION") intent.getSerializableExtra(MessagesActivity.EXTRA_MESSAGE_DETAIL)
        } as Message

        viewModel.viewModelScope.launch {
            markAsRead(viewModel, message)
        }

        binding.messageBodyText.text = message.content

        binding.messageBodyTitle.text = message.title

        // Null when the sending time cannot be parsed
        val receivedAt: Calendar? = SimpleDateFormat("yyMMdd-HHmmss", Locale.getDefault()).let {
            val calendar = Calendar.getInstance()
            try {
                // The pattern expects two-digit year, month, day, then hours, minutes, seconds
                // after a dash; if parse returns null the calendar keeps the current time.
                val date = it.parse(message.sendingTime)
                if (date != null) {
                    calendar.time = date
                }
                calendar
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        // Calendar.MONTH counts from zero, hence the +1 before Month.of: month 2 becomes 3, MARCH,
        // shown as "March"; hour 9 and minute 5 format as "09:05". Without a parsed time, month
        // and day are null and the time is empty.
        binding.messageBodyReceived.text =
            resources.getString(
                R.string.date_and_time_of_message_receipt,
                receivedAt?.get(Calendar.MONTH)?.let { it + 1 }?.let { Month.of(it).toString().lowercase(Locale.getDefault()) }
                    ?.let { it.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() } },
                receivedAt?.get(Calendar.DAY_OF_MONTH),
                receivedAt?.let { String.format("%02d:%02d", it.get(Calendar.HOUR_OF_DAY), it.get(Calendar.MINUTE)) } ?: ""
            )
    }
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
    override fun onBackPressed() {
        val intent = Intent(this, MessagesActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP reuses an existing MessagesActivity and drops the activities
        // above it rather than stacking a new copy.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
        finish()
    }
}

/**
 * Marks the message read, both in the copy this screen shows and in the database.
 */
private suspend fun markAsRead(viewModel: MessagesViewModel, message: Message) {
    message.isRead = true
    viewModel.repository.markAsRead(message)
}
