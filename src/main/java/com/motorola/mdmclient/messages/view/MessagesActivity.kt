package com.motorola.mdmclient.messages.view

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ActionMode
import androidx.recyclerview.widget.LinearLayoutManager
import app.mdm.internal.DialogClickHandler
import app.mdm.internal.SelectAllClickListener
import app.messages.MessageAdapter
import base.BaseActivity
import com.motorola.mdmclient.messages.domain.models.Message
import com.motorola.mdmclient.rel.R
import com.motorola.mdmclient.rel.databinding.ActivityMessagesBinding
import listener.MessageActionListener

/**
 * The list of stored messages. A tap opens a message; a long press starts selection mode, in
 * which taps select rows and the selected messages can be deleted, with an undo.
 */
class MessagesActivity : BaseActivity(), MessageActionListener {

    companion object {
        /**
         * The extra that carries the opened message to MessageDetailActivity.
         */
        const val EXTRA_MESSAGE_DETAIL = "message_detail"
    }

    val binding: ActivityMessagesBinding by lazy { ActivityMessagesBinding.inflate(layoutInflater) }
    val viewModel: MessagesViewModel by viewModels()
    val adapter = MessageAdapter(this)

    /**
     * The contextual action mode while rows are being selected, otherwise null.
     */
    @JvmField
    var actionMode: ActionMode? = null

    private val actionModeCallback = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            mode.menuInflater.inflate(R.menu.menu_messages_action_mode, menu)
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            if (item.itemId != R.id.action_delete_messages) {
                return false
            }
            // DialogClickHandler deletes the selected messages once the user confirms.
            AlertDialog.Builder(this@MessagesActivity)
                .setTitle(R.string.delete_messages_dialog_title)
                .setMessage(R.string.delete_messages_dialog_message)
                .setPositiveButton(R.string.messages_delete, DialogClickHandler(this@MessagesActivity, 1))
                .setNegativeButton(android.R.string.cancel, null)
                .show()
            return true
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            actionMode = null
            adapter.selectionMode = false
            adapter.clearSelection()
            binding.selectAllCheckbox.visibility = View.GONE
            updateSelectionState()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.topMessagesToolbar)
        supportActionBar?.setTitle(R.string.messages_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.recyclerViewMessages.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewMessages.adapter = adapter
        // Selects or clears every row, then calls updateSelectionState.
        binding.selectAllCheckbox.setOnClickListener(SelectAllClickListener(this, 3))

        viewModel.messages.observe(this) { messages ->
            adapter.submitMessages(messages)
            updateSelectionState()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onMessageClick(position: Int, message: Message) {
        if (actionMode != null) {
            toggleSelection(position)
            return
        }
        val intent = Intent(this, MessageDetailActivity::class.java)
        intent.putExtra(EXTRA_MESSAGE_DETAIL, message)
        startActivity(intent)
    }

    override fun onMessageLongClick(position: Int) {
        if (actionMode == null) {
            actionMode = startSupportActionMode(actionModeCallback)
            adapter.selectionMode = true
            binding.selectAllCheckbox.visibility = View.VISIBLE
            adapter.notifyDataSetChanged()
        }
        toggleSelection(position)
    }

    private fun toggleSelection(position: Int) {
        adapter.toggleSelection(position)
        updateSelectionState()
    }

    /**
     * Shows the number of selected messages in the action mode and checks the select-all box only
     * while every message is selected.
     */
    fun updateSelectionState() {
        val selected = adapter.messages.count { it.isSelected }
        actionMode?.title = getString(R.string.messages_selected_count, selected)
        binding.selectAllCheckbox.isChecked = selected > 0 && selected == adapter.messages.size
    }
}
