/*
 * onCreate reads the serialized order from the intent, fills the title and summary, links the
 * header fade to the scroll view, and builds one comment dialog that two buttons share.
 * CommentList then loads the order's comments through ItemsLoader and, as its own callback,
 * replaces the rows and the count label. The dialog reports back through OrderCommentCallback with
 * this activity. commented and commentCount are package-visible state.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.CommentBvo;
import com.dormevio.zhiyue.android.model.meta.order.OrderItemMeta;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.task.ApiTask;
import com.dormevio.zhiyue.android.view.task.ItemsLoader;
import com.dormevio.zhiyue.android.view.widget.CommentDialog;
import com.dormevio.zhiyue.android.view.widget.VerticalScrollView;

import java.util.List;

/**
 * An order's detail with its comments: the header fades in as the page scrolls, and the comment
 * button opens the dialog that posts a comment.
 */
public class OrderCommentsActivity extends FrameActivity {
    /**
     * Must be present in the start intent, because onCreate dereferences it immediately.
     */
    OrderItemMeta order;
    CommentList commentList;
    CommentDialog commentInput;
    boolean commented;
    /**
     * Set from the size of the last loaded list.
     */
    int commentCount;

    public static void start(Activity activity, OrderItemMeta order) {
        // The order travels as a Serializable extra, so the screen gets a deserialized copy, not
        // the caller's object.
        activity.startActivity(new Intent(activity, OrderCommentsActivity.class).putExtra("order", order));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_comments);
        order = (OrderItemMeta) getIntent().getSerializableExtra("order");
        setTitle(order.getName());
        initHeader();
        ((TextView) findViewById(R.id.order_summary)).setText(order.getName() + "\n" + order.getTotalPrice());
        // The controller is not stored in a field; only its construction with the header and
        // scroll view takes place here.
        new HeaderFadeController((ViewGroup) findViewById(R.id.order_header),
                (VerticalScrollView) findViewById(R.id.order_scroll));
        // There is one dialog for this order's id, and both the title-bar button and the comment
        // button show it.
        commentInput = new CommentDialog(this, order.getOrderId(), new OrderCommentCallback(this));
        findViewById(R.id.ib_title_right).setOnClickListener(v -> commentInput.show());
        findViewById(R.id.order_comment).setOnClickListener(v -> commentInput.show());
        findViewById(R.id.header_finish).setOnClickListener(v -> finish());
        commentList = new CommentList();
        // The first load starts only after every view has been wired.
        commentList.refresh();
    }

    /**
     * Gravity and offsets go to Toast.setGravity; for example, Gravity.CENTER with 0 and 0 centres
     * the toast.
     */
    void showToastAt(int textRes, int gravity, int x, int y) {
        Toast toast = Toast.makeText(this, textRes, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, x, y);
        toast.show();
    }

    /**
     * The order's comments, loaded from the server, and their count.
     */
    class CommentList implements ApiTask.ApiCallback<List<CommentBvo>> {
        void refresh() {
            // A new loader is built from the application's app model on each refresh, and this
            // list is passed as the callback.
            new ItemsLoader(((ZhiyueApplication) getApplication()).getAppModel()).loadOrderComments(order.getOrderId(), this);
        }

        @Override
        public void onBegin() {
        }

        @Override
        public void handle(Exception error, List<CommentBvo> comments, int flags) {
            // On error the message is shown, and the existing rows and count are left as they
            // were.
            if (error != null) {
                noticeText(error.getMessage());
                return;
            }
            ViewGroup container = (ViewGroup) findViewById(R.id.order_comment_list);
            // The container is cleared before adding, so a refresh does not duplicate rows.
            container.removeAllViews();
            for (CommentBvo comment : comments) {
                // With attachToRoot false, inflate returns the row itself, which addView then
                // attaches once.
                TextView text = (TextView) getLayoutInflater().inflate(R.layout.item_order_comment, container, false);
                text.setText(comment.getText());
                container.addView(text);
            }
            // The count is the number of rows just shown, so 3 comments put 3 into the formatted
            // label.
            commentCount = comments.size();
            ((TextView) findViewById(R.id.order_comment_count)).setText(getString(R.string.order_comment_count, commentCount));
        }
    }
}
