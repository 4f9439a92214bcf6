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

/**
 * Shows messages as rows. selectionMode reveals a checkbox on every row, and clicks and long
 * presses are forwarded with the row position.
 */
public final class MessageAdapter extends RecyclerView.Adapter {
    public final MessageActionListener clickListener;
    public final SparseBooleanArray checkedItems;
    public boolean selectionMode;
    public List<Message> messages;

    public final class MessageViewHolder extends RecyclerView.ViewHolder {
        public final ItemViewMessageBinding binding;

        public MessageViewHolder(ItemViewMessageBinding itemViewMessageBinding) {
            super(itemViewMessageBinding.getRoot());
            Intrinsics.checkNotNullParameter(MessageAdapter.this, "this$0");
            this.binding = itemViewMessageBinding;
        }
    }

    /**
     * Starts with an empty list, so getItemCount is 0 until messages is replaced.
     */
    public MessageAdapter(MessageActionListener messageActionListener) {
        List<Message> list = new ArrayList<>();
        Intrinsics.checkNotNullParameter(messageActionListener, "messageClickListener");
        this.clickListener = messageActionListener;
        this.messages = list;
        this.checkedItems = new SparseBooleanArray();
    }

    @Override
    public final int getItemCount() {
        return messages.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view_message, (ViewGroup) null, false);
        // i tracks the id of the view being looked up, for the error message
        int i = R.id.checkbox_action_mode;
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox_action_mode);
        if (checkBox != null) {
            i = R.id.image_view_new_message;
            ImageView imageView = (ImageView) view.findViewById(R.id.image_view_new_message);
            if (imageView != null) {
                i = R.id.message_time;
                TextView textView = (TextView) view.findViewById(R.id.message_time);
                if (textView != null) {
                    i = R.id.text_view_message;
                    TextView textView2 = (TextView) view.findViewById(R.id.text_view_message);
                    if (textView2 != null) {
                        i = R.id.text_view_message_description;
                        TextView textView3 = (TextView) view.findViewById(R.id.text_view_message_description);
                        if (textView3 != null) {
                            i = R.id.view_divider;
                            if (view.findViewById(R.id.view_divider) != null) {
                                return new MessageViewHolder(new ItemViewMessageBinding((ConstraintLayout) view, checkBox, imageView, textView, textView2, textView3));
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child is missing. i then holds the id of the first view not
        // found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MessageViewHolder messageViewHolder = (MessageViewHolder) viewHolder;
        Message message = this.messages.get(i);
        Intrinsics.checkNotNullParameter(message, "message");
        messageViewHolder.binding.textViewMessage.setText(message.title);
        messageViewHolder.binding.textViewMessageDescription.setText(message.content);
        TextView textView = messageViewHolder.binding.messageTime;
        String str = message.sendingTime;
        Intrinsics.checkNotNullParameter(str, "sendingTime");
        Calendar instance = Calendar.getInstance();
        // Fields 1, 2 and 5 are YEAR, MONTH (0-based) and DAY_OF_MONTH. They are compared with the
        // parsed time to decide whether the message is from today.
        int i2 = instance.get(1);
        int i3 = instance.get(2);
        int i4 = instance.get(5);
        // sendingTime is expected as two-digit year, month and day, a dash, then 24-hour hours,
        // minutes and seconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMdd-HHmmss", Locale.getDefault());
        Calendar instance2 = Calendar.getInstance();
        try {
            Date parse = simpleDateFormat.parse(str);
            // If parse yields null, instance2 keeps the current time, so the row is shown as sent
            // today.
            if (parse != null) {
                instance2.setTime(parse);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On a parse failure all three date parts become null, which sends the row to the
            // not-today branch.
            instance2 = null;
        }
        Integer valueOf = instance2 == null ? null : Integer.valueOf(instance2.get(1));
        Integer valueOf2 = instance2 == null ? null : Integer.valueOf(instance2.get(2));
        Integer valueOf3 = instance2 == null ? null : Integer.valueOf(instance2.get(5));
        String str2 = null;
        String text;
        // Messages sent today show the time, older ones the month and day
        if (valueOf == null || i2 != valueOf.intValue() || valueOf2 == null || i3 != valueOf2.intValue() || valueOf3 == null || i4 != valueOf3.intValue()) {
            StringBuilder sb = new StringBuilder();
            if (valueOf2 != null) {
                Calendar monthCalendar = Calendar.getInstance();
                // Set the day to 1 before the month so the current day cannot roll over.
                // Otherwise, on the 31st, choosing February would give March.
                monthCalendar.set(5, 1);
                monthCalendar.set(2, valueOf2.intValue());
                str2 = new SimpleDateFormat("MMM", Locale.getDefault()).format(monthCalendar.getTime());
            }
            // For example, month index 2 and day 5 give "Mar 5" in an English locale.
            text = sb.append((Object) str2).append(' ').append(valueOf3).toString();
        } else {
            // Fields 11 and 12 are HOUR_OF_DAY and MINUTE, zero-padded, so 9:05 shows as "09:05".
            text = String.format("%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(instance2.get(11)), Integer.valueOf(instance2.get(12))}, 2));
            Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");
        }
        textView.setText(text);
        CheckBox checkBox = messageViewHolder.binding.checkboxActionMode;
        // 0 is View.VISIBLE and 8 is View.GONE. GONE also removes the checkbox's space from the
        // layout.
        checkBox.setVisibility(selectionMode ? 0 : 8);
        ImageView imageView = messageViewHolder.binding.imageViewNewMessage;
        imageView.setVisibility(!message.isRead ? 0 : 8);
        TextView textView2 = messageViewHolder.binding.textViewMessage;
        // Style 1 is Typeface.BOLD and 0 is NORMAL, so unread subjects are bold.
        textView2.setTypeface(Typeface.DEFAULT, !message.isRead ? 1 : 0);
        // Both branches set the background and the checked state because a recycled holder may
        // still carry the other state from its previous row.
        if (message.isSelected) {
            View view = messageViewHolder.itemView;
            GradientDrawable gradientDrawable = new GradientDrawable();
            // Shape 0 is a rectangle. Selected rows keep square corners.
            gradientDrawable.setShape(0);
            gradientDrawable.setColor(Color.rgb(232, 240, 253));
            view.setBackground(gradientDrawable);
            messageViewHolder.binding.checkboxActionMode.setChecked(true);
        } else {
            View view2 = messageViewHolder.itemView;
            GradientDrawable gradientDrawable2 = new GradientDrawable();
            gradientDrawable2.setShape(0);
            // Only unselected rows get rounded corners, with a 32 px radius.
            gradientDrawable2.setCornerRadius(32.0f);
            // -1 is 0xFFFFFFFF, opaque white.
            gradientDrawable2.setColor(-1);
            view2.setBackground(gradientDrawable2);
            messageViewHolder.binding.checkboxActionMode.setChecked(false);
        }
        // The listeners are recreated on every bind so that the captured position matches the row
        // now shown.
        messageViewHolder.itemView.setOnClickListener(new MessageClickListener(this, i));
        messageViewHolder.itemView.setOnLongClickListener(new MessageLongClickListener(this, i));
    }

    /**
     * Shows a new list of messages. Messages that were selected in the old list stay selected,
     * matched by id, so a change to the stored messages does not drop the selection.
     */
    public final void submitMessages(List<Message> list) {
        final Set<Long> selectedIds = new HashSet<>();
        for (final Message message : this.messages) {
            if (message.isSelected) {
                selectedIds.add(message.id);
            }
        }
        this.checkedItems.clear();
        for (int position = 0; position < list.size(); position++) {
            final Message message = list.get(position);
            if (selectedIds.contains(message.id)) {
                message.isSelected = true;
                this.checkedItems.put(position, true);
            }
        }
        this.messages = list;
        notifyDataSetChanged();
    }

    /**
     * Flips the selection of the row at position, in its message and in checkedItems, and redraws
     * that row.
     */
    public final void toggleSelection(int position) {
        final Message message = this.messages.get(position);
        message.isSelected = !message.isSelected;
        if (message.isSelected) {
            this.checkedItems.put(position, true);
        } else {
            this.checkedItems.delete(position);
        }
        notifyItemChanged(position);
    }

    /**
     * Unselects every message and redraws the list.
     */
    public final void clearSelection() {
        for (final Message message : this.messages) {
            message.isSelected = false;
        }
        this.checkedItems.clear();
        notifyDataSetChanged();
    }
}
