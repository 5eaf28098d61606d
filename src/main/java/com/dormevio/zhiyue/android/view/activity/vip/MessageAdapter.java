/*
 * Turns a list of messages into rows whose click behavior depends on each message's category.
 * getItemViewType maps the category to its index in KINDS, createHolder builds the matching
 * RowHolder subclass for a newly inflated row, and getView fills the shared text and user views
 * before bind attaches that holder's listeners. setItems also collects messages tagged "new" into
 * pendingMessages, which drives both the bold text and the header count kept by ActionHandler.
 * Holders reach back to the adapter for its activity and pending list.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.utils.ArticleOperator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rows of the messages screen. A message's category picks its holder, which sets what a tap
 * on the row and on the user's name opens. New messages show bold, counted in the screen's
 * header, until the user opens a plain message.
 */
public class MessageAdapter extends BaseAdapter {
    /**
     * A category's position here is its view type and must match the cases in createHolder:
     * "notice" is 0 and StatHolder, "friend" is 7 and FriendArticleHolder; any other category gets
     * type 8.
     */
    private static final List<String> KINDS = Arrays.asList(
            "notice", "action", "order", "contrib", "product", "topic", "profile", "friend");

    final Activity activity;
    final ArticleOperator articleOpener;
    final ActionHandler actionHandler;
    /**
     * Messages still marked new; a row is bold while its message is in here, found with contains
     * and so by Message's equals.
     */
    final List<Message> pendingMessages = new ArrayList<Message>();
    /**
     * The adapter's own copy; setItems copies into it, so later changes to the caller's list do
     * not show.
     */
    private final List<Message> items = new ArrayList<Message>();

    MessageAdapter(Activity activity, TextView newCount) {
        this.activity = activity;
        this.articleOpener = new ArticleOperator(activity);
        this.actionHandler = new ActionHandler(newCount);
    }

    void setItems(List<Message> messages) {
        items.clear();
        // Both lists are rebuilt from scratch, so a message missing from the new list also leaves
        // pendingMessages.
        pendingMessages.clear();
        if (messages != null) {
            items.addAll(messages);
        }
        for (Message message : items) {
            if ("new".equals(message.getTag())) {
                pendingMessages.add(message);
            }
        }
        // The header count is set even when it is zero, which hides the header.
        actionHandler.show(pendingMessages.size());
        notifyDataSetChanged();
    }

    /** Opens a plain message: its whole text in a dialog, once the new marks are gone. */
    static void openMessage(MessageAdapter adapter, Message message, int position) {
        // Redraws before the dialog so every row's typeface is recomputed from pendingMessages;
        // this method does not change that list itself.
        adapter.notifyDataSetChanged();
        new AlertDialog.Builder(adapter.activity).setMessage(message.getText())
                .setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Message getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One type per entry of KINDS plus one for every other category, so the list keeps
        // separate pools of recycled rows and hands back only rows of the same holder subclass.
        return KINDS.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int kind = KINDS.indexOf(items.get(position).getCategory());
        // indexOf gives -1 for an unknown or null category, which maps to the last type,
        // KINDS.size(), and so to MessageViewHolder; for example "coupon" gives -1 and then type
        // 8.
        return kind < 0 ? KINDS.size() : kind;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder holder;
        if (convertView == null) {
            holder = createHolder(getItemViewType(position),
                    activity.getLayoutInflater().inflate(R.layout.item_message, parent, false));
            holder.row.setTag(holder);
        } else {
            // A recycled row already carries a holder of the right subclass, because the list only
            // passes back rows of the same view type.
            holder = (RowHolder) convertView.getTag();
        }
        Message message = items.get(position);
        holder.text.setText(message.getText());
        // Set on every bind because a recycled row keeps the typeface it last had.
        holder.text.setTypeface(null, pendingMessages.contains(message) ? Typeface.BOLD : Typeface.NORMAL);
        holder.user.setVisibility(message.getUser() == null ? View.GONE : View.VISIBLE);
        holder.user.setText(message.getUser() == null ? null : message.getUser().getName());
        // Clears a recycled row's old listener, because StatHolder sets none for a notice without
        // an article, which would otherwise keep the previous message's action.
        holder.row.setOnClickListener(null);
        holder.bind(message, position);
        return holder.row;
    }

    private RowHolder createHolder(int kind, View row) {
        // The cases follow the order of KINDS; default takes type 8.
        switch (kind) {
            case 0:
                return new StatHolder(this, row);
            case 1:
                return new ActionHolder(this, row);
            case 2:
                return new OrderHolder(this, row);
            case 3:
                return new ContribHolder(this, row);
            case 4:
                return new SenderHolder(this, row);
            case 5:
                return new TopicHolder(this, row);
            case 6:
                return new ProfileHolder(this, row);
            case 7:
                return new FriendArticleHolder(this, row);
            default:
                return new MessageViewHolder(this, row);
        }
    }

    /** The header's count of new messages; reset() hides it once the user has opened one. */
    static class ActionHandler {
        final TextView view;

        ActionHandler(TextView view) {
            this.view = view;
        }

        /**
         * The text is formatted even for zero; visibility alone hides it when nothing is new.
         */
        void show(int count) {
            view.setText(view.getResources().getString(R.string.messages_new, count));
            view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }

        /**
         * Leaves the text as it was; the next show sets both text and visibility again.
         */
        void reset() {
            view.setVisibility(View.GONE);
        }
    }

    /** A row's views; bind sets the listeners of the message it shows. */
    abstract static class RowHolder {
        final MessageAdapter adapter;
        final View row;
        final TextView text;
        final TextView user;

        /**
         * Both views are looked up once per row; every kind inflates the same item_message layout.
         */
        RowHolder(MessageAdapter adapter, View row) {
            this.adapter = adapter;
            this.row = row;
            this.text = (TextView) row.findViewById(R.id.message_text);
            this.user = (TextView) row.findViewById(R.id.message_user);
        }

        abstract void bind(Message message, int position);
    }

    /** A notice, of an article that a user wrote. */
    static class StatHolder extends RowHolder {
        StatHolder(MessageAdapter adapter, View row) {
            super(adapter, row);
        }

        @Override
        void bind(Message message, int position) {
            // Only a notice with an article gets a row listener; the author link is always set.
            if (message.getArticle() != null) {
                row.setOnClickListener(new ArticleNoticeClickListener(this, message));
            }
            user.setOnClickListener(new AuthorProfileClickListener(this, message));
        }
    }

    /** A message to act on: a coupon's customers, an article, an item, or back out of the screen. */
    static class ActionHolder extends RowHolder {
        ActionHolder(MessageAdapter adapter, View row) {
            super(adapter, row);
        }

        @Override
        void bind(Message message, int position) {
            // Checked in this order, so a message with both a coupon and an article opens the
            // coupon's customers; one with none of the three closes the screen.
            if (message.getCoupon() != null) {
                row.setOnClickListener(new CouponCustomerClickListener(this, message));
            } else if (message.getArticle() != null) {
                row.setOnClickListener(new ArticleStatClickListener(this, message));
            } else if (message.getItemId() != null) {
                row.setOnClickListener(new ItemStatClickListener(this, message));
            } else {
                row.setOnClickListener(new CloseActivityClickListener(this, adapter.activity));
            }
        }
    }

    /** An order: one a buyer placed at the user's shop opens with 1, the user's own plainly. */
    static class OrderHolder extends RowHolder {
        OrderHolder(MessageAdapter adapter, View row) {
            super(adapter, row);
        }

        @Override
        void bind(Message message, int position) {
            // A message with a user opens through the detail listener, one without through the
            // plain one; the buyer link is set either way.
            row.setOnClickListener(message.getUser() != null ? new OrderDetailClickListener(this, message)
                    : new OrderDetailPlainClickListener(this, message));
            user.setOnClickListener(new BuyerProfileClickListener(this, message));
        }
    }

    /** A comment on the user's contribution. */
    static class ContribHolder extends RowHolder {
        ContribHolder(MessageAdapter adapter, View row) {
            super(adapter, row);
        }

        @Override
        void bind(Message message, int position) {
            row.setOnClickListener(new ContribArticleClickListener(this, message));
            user.setOnClickListener(new CommentUserClickListener(this, message));
        }
    }

    /** A user's message about a product of the user's shop. */
    static class SenderHolder extends RowHolder {
        SenderHolder(MessageAdapter adapter, View row) {
            super(adapter, row);
        }

        @Override
        void bind(Message message, int position) {
            row.setOnClickListener(new ProductDetailClickListener(this, message));
            user.setOnClickListener(new SenderProfileClickListener(this, message));
        }
    }

    static class TopicHolder extends RowHolder {
        TopicHolder(MessageAdapter adapter, View row) {
            super(adapter, row);
        }

        @Override
        void bind(Message message, int position) {
            row.setOnClickListener(new TopicClickListener(this, message, adapter.activity));
        }
    }

    /** A user who did something about the user, such as following. */
    static class ProfileHolder extends RowHolder {
        ProfileHolder(MessageAdapter adapter, View row) {
            super(adapter, row);
        }

        @Override
        void bind(Message message, int position) {
            row.setOnClickListener(new UserProfileClickListener(this, message, adapter.activity));
        }
    }

    static class FriendArticleHolder extends RowHolder {
        FriendArticleHolder(MessageAdapter adapter, View row) {
            super(adapter, row);
        }

        @Override
        void bind(Message message, int position) {
            row.setOnClickListener(new FriendArticleClickListener(this, message, adapter.activity));
        }
    }

    /** A plain message, which opens in the adapter itself. */
    static class MessageViewHolder extends RowHolder {
        MessageViewHolder(MessageAdapter adapter, View row) {
            super(adapter, row);
        }

        @Override
        void bind(Message message, int position) {
            // The row and the name both get the message and its position, so a tap on either is
            // dispatched with the same data.
            row.setOnClickListener(new MessageDispatchClickListener(this, message, position));
            user.setOnClickListener(new MessageDispatchListener(this, message, position));
        }
    }
}
