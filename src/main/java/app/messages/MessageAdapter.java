/*
 * RecyclerView adapter that shows Message rows with a title, description, short send time, unread
 * marker and selection checkbox. onCreateViewHolder inflates the row layout and gathers its
 * children into an ItemViewMessageBinding. onBindViewHolder fills a row from messages and routes
 * its click and long click, with its position, to the MessageActionListener. Selection is kept in
 * two places, each Message's isSelected flag and the checkedItems position map, and
 * submitMessages, toggleSelection and clearSelection update both before redrawing. selectionMode
 * is read only while binding, so a change to it shows on a row only when that row is rebound.
 */
package app.messages;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mdmclient.rel.R;


import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import com.motorola.mdmclient.rel.databinding.ItemViewMessageBinding;

import com.motorola.mdmclient.messages.domain.models.Message;

import listener.MessageActionListener;

public final class MessageAdapter extends RecyclerView.Adapter {
    /**
     * Receives row clicks and long clicks through MessageClickListener and
     * MessageLongClickListener.
     */
    public final MessageActionListener clickListener;
    /**
     * Maps the positions of selected rows to true; unselected positions are absent rather than
     * false. submitMessages rebuilds it from message ids, so its positions refer to the current
     * list.
     */
    public final SparseBooleanArray checkedItems;
    /**
     * When true, each bound row shows its checkbox; when false, the checkbox is GONE.
     */
    public boolean selectionMode;
    /**
     * Current rows in display order. submitMessages replaces the list, and selection changes
     * mutate its Message objects in place.
     */
    public List<Message> messages;

    public final class MessageViewHolder extends RecyclerView.ViewHolder {
        public final ItemViewMessageBinding binding;

        /**
         * Keeps the binding so onBindViewHolder reaches the row's children without repeated
         * lookups.
         */
        public MessageViewHolder(ItemViewMessageBinding itemViewMessageBinding) {
            super(itemViewMessageBinding.getRoot());
            Intrinsics.checkNotNullParameter(MessageAdapter.this, "this$0");
            this.binding = itemViewMessageBinding;
        }
    }

    public MessageAdapter(MessageActionListener messageActionListener) {
        Intrinsics.checkNotNullParameter(messageActionListener, "messageClickListener");
        this.clickListener = messageActionListener;
        this.messages = new ArrayList<>();
        this.checkedItems = new SparseBooleanArray();
    }

    @Override
    public final int getItemCount() {
        return messages.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflated without a parent, so the row is not attached here; RecyclerView adds it to the
        // list itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view_message, null, false);
        // id tracks the id of the view being looked up, for the error message
        int id = R.id.checkbox_action_mode;
        CheckBox checkBox = view.findViewById(R.id.checkbox_action_mode);
        if (checkBox != null) {
            id = R.id.image_view_new_message;
            ImageView imageView = view.findViewById(R.id.image_view_new_message);
            if (imageView != null) {
                id = R.id.message_time;
                TextView messageTime = view.findViewById(R.id.message_time);
                if (messageTime != null) {
                    id = R.id.text_view_message;
                    TextView textViewMessage = view.findViewById(R.id.text_view_message);
                    if (textViewMessage != null) {
                        id = R.id.text_view_message_description;
                        TextView textViewMessageDescription = view.findViewById(R.id.text_view_message_description);
                        if (textViewMessageDescription != null) {
                            id = R.id.view_divider;
                            // The divider must exist but is not kept in the binding.
                            if (view.findViewById(R.id.view_divider) != null) {
                                // The root is cast to ConstraintLayout, so a layout with another
                                // root type fails here with ClassCastException.
                                return new MessageViewHolder(new ItemViewMessageBinding((ConstraintLayout) view, checkBox, imageView, messageTime, textViewMessage, textViewMessageDescription));
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child is missing. id then holds the id of the first view not
        // found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MessageViewHolder messageViewHolder = (MessageViewHolder) viewHolder;
        // position indexes the current messages list, and get throws if it is out of range.
        Message message = this.messages.get(position);
        Intrinsics.checkNotNullParameter(message, "message");
        messageViewHolder.binding.textViewMessage.setText(message.title);
        messageViewHolder.binding.textViewMessageDescription.setText(message.content);
        TextView messageTime = messageViewHolder.binding.messageTime;
        String sendingTime = message.sendingTime;
        Intrinsics.checkNotNullParameter(sendingTime, "sendingTime");
        Calendar now = Calendar.getInstance();
        // The current YEAR, MONTH (0-based) and DAY_OF_MONTH are compared with the parsed time to
        // decide whether the message is from today.
        int currentYear = now.get(Calendar.YEAR);
        int currentMonth = now.get(Calendar.MONTH);
        int currentDay = now.get(Calendar.DAY_OF_MONTH);
        // The pattern reads two digits each of year, month and day, a dash, then two digits each
        // of hour, minute and second, in the default locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMdd-HHmmss", Locale.getDefault());
        Calendar sentAt = Calendar.getInstance();
        try {
            // parse throws on text it cannot read, and the catch then sets sentAt to null.
            Date date = simpleDateFormat.parse(sendingTime);
            // If parse yields null, sentAt keeps the current time, so the row is shown as sent
            // today.
            if (date != null) {
                sentAt.setTime(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sentAt = null;
        }
        // A null sentAt makes all three fields null, which forces the older-message branch below.
        Integer sentYear = sentAt == null ? null : Integer.valueOf(sentAt.get(Calendar.YEAR));
        Integer sentMonth = sentAt == null ? null : Integer.valueOf(sentAt.get(Calendar.MONTH));
        Integer sentDay = sentAt == null ? null : Integer.valueOf(sentAt.get(Calendar.DAY_OF_MONTH));
        String monthName = null;
        String text;
        // Messages sent today show the time, older ones the month and day
        if (sentYear == null || currentYear != sentYear.intValue() || sentMonth == null || currentMonth != sentMonth.intValue() || sentDay == null || currentDay != sentDay.intValue()) {
            StringBuilder sb = new StringBuilder();
            if (sentMonth != null) {
                Calendar monthCalendar = Calendar.getInstance();
                // Day 1 is set before the month because on the 31st, switching to a 30-day month
                // would roll the calendar into the following month.
                monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
                monthCalendar.set(Calendar.MONTH, sentMonth.intValue());
                // MMM gives the short month name in the default locale, so an English row reads
                // like "Mar 5"; the day is not zero-padded.
                monthName = new SimpleDateFormat("MMM", Locale.getDefault()).format(monthCalendar.getTime());
            }
            text = sb.append(monthName).append(' ').append(sentDay).toString();
        } else {
            // HOUR_OF_DAY and MINUTE are zero-padded, so 9:05 shows as "09:05".
            text = String.format("%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(sentAt.get(Calendar.HOUR_OF_DAY)), Integer.valueOf(sentAt.get(Calendar.MINUTE))}, 2));
            Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");
        }
        messageTime.setText(text);
        CheckBox checkBox = messageViewHolder.binding.checkboxActionMode;
        // GONE also removes the checkbox's space from the layout.
        checkBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        ImageView imageView = messageViewHolder.binding.imageViewNewMessage;
        // The new-message marker shows only for unread messages.
        imageView.setVisibility(!message.isRead ? View.VISIBLE : View.GONE);
        TextView textViewMessage = messageViewHolder.binding.textViewMessage;
        // Unread subjects are bold.
        textViewMessage.setTypeface(Typeface.DEFAULT, !message.isRead ? Typeface.BOLD : Typeface.NORMAL);
        // Both branches install a fresh GradientDrawable, so a recycled row never keeps the
        // previous row's look. The checkbox state is set even while the checkbox is hidden.
        if (message.isSelected) {
            View view = messageViewHolder.itemView;
            GradientDrawable gradientDrawable = new GradientDrawable();
            // Selected rows keep square corners.
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            // A fixed RGB fill marks selected rows.
            gradientDrawable.setColor(Color.rgb(232, 240, 253));
            view.setBackground(gradientDrawable);
            messageViewHolder.binding.checkboxActionMode.setChecked(true);
        } else {
            View view = messageViewHolder.itemView;
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            // Unselected rows get 32-pixel rounded corners on a white fill.
            gradientDrawable.setCornerRadius(32.0f);
            gradientDrawable.setColor(Color.WHITE);
            view.setBackground(gradientDrawable);
            messageViewHolder.binding.checkboxActionMode.setChecked(false);
        }
        // Both listeners capture position at bind time. Each bind replaces them, so rebinding
        // after a list change gives them the new position.
        messageViewHolder.itemView.setOnClickListener(new MessageClickListener(this, position));
        messageViewHolder.itemView.setOnLongClickListener(new MessageLongClickListener(this, position));
    }

    /**
     * Shows a new list of messages. Messages that were selected in the old list stay selected,
     * matched by id, so a change to the stored messages does not drop the selection.
     */
    public final void submitMessages(List<Message> list) {
        // Ids of the old list's selected messages. The HashSet makes each lookup constant-time and
        // collapses duplicate ids.
        final Set<Long> selectedIds = new HashSet<>();
        for (final Message message : this.messages) {
            if (message.isSelected) {
                selectedIds.add(message.id);
            }
        }
        // Positions from the old list do not apply to the new one, so the map starts empty.
        this.checkedItems.clear();
        for (int position = 0; position < list.size(); position++) {
            final Message message = list.get(position);
            // Matching messages are marked selected and recorded under their new position. A
            // message whose id was not selected keeps the isSelected value it arrived with.
            if (selectedIds.contains(message.id)) {
                message.isSelected = true;
                this.checkedItems.put(position, true);
            }
        }
        this.messages = list;
        // The whole list is redrawn because rows may have moved, appeared or disappeared.
        notifyDataSetChanged();
    }

    /**
     * Flips the selection of the row at position, in its message and in checkedItems, and redraws
     * that row.
     */
    public final void toggleSelection(int position) {
        // Throws if position is out of range for the current list.
        final Message message = this.messages.get(position);
        message.isSelected = !message.isSelected;
        if (message.isSelected) {
            this.checkedItems.put(position, true);
        } else {
            // delete removes the key rather than storing false, so checkedItems holds only
            // selected positions.
            this.checkedItems.delete(position);
        }
        // Only this row is rebound, which refreshes its background and checkbox.
        notifyItemChanged(position);
    }

    /**
     * Unselects every message and redraws the list.
     */
    public final void clearSelection() {
        for (final Message message : this.messages) {
            message.isSelected = false;
        }
        // Cleared together with the flags so both selection stores agree.
        this.checkedItems.clear();
        // Every row is rebound, since any of them may have been selected.
        notifyDataSetChanged();
    }
}
