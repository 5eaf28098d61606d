/*
 * Gives the service account's activities a shared way to call the account manager through
 * ItemsLoader and to draw simple lists. load shows the header progress while a query runs and
 * passes the result to a Done callback. act builds on load for calls that answer with an
 * ActionMessage. rows inflates one text row per meta and wires its tap. The view helpers assume
 * that the ids they receive exist and have the type they are cast to.
 */
package com.dormevio.zhiyue.android.view.activity.serviceprovider;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.manager.ServiceAccountManager;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.PagedMetas;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.task.ApiTask;
import com.dormevio.zhiyue.android.view.task.ItemsLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the service account's screens: runs the account manager's calls in the background
 * with the header's progress showing, shows a failure's message, and lists rows of metas.
 */
public class ServiceScreen extends FrameActivity {

    /**
     * Receives a loaded result; the same interface also serves as a row's tap handler.
     */
    public interface Done<T> {
        void done(T result);
    }

    /**
     * Turns a meta into the text of its row.
     */
    public interface Text<T> {
        String of(T meta);
    }

    protected ServiceAccountManager accounts() {
        return ((ZhiyueApplication) getApplication()).getZhiyueModel().getServiceAccountManager();
    }

    /** Runs the query; done gets its answer, a failure shows its message. */
    public <T> void load(ItemsLoader.Query<T> query, final Done<T> done) {
        ItemsLoader.run(new ApiTask.ApiCallback<T>() {
            @Override
            public void onBegin() {
                progress(View.VISIBLE);
            }

            @Override
            public void handle(Exception error, T result, int flags) {
                // The progress is hidden on both outcomes, before either one is reported.
                progress(View.GONE);
                if (error != null) {
                    // Example: the generic failure text, a colon, then the exception's message.
                    noticeText(getString(R.string.action_fail) + ":" + error.getMessage());
                } else if (!isFinishing()) {
                    done.done(result);
                }
            }
        }, query);
    }

    /** Runs the action; then runs once the server has done it, else its message shows. */
    public void act(ItemsLoader.Query<ActionMessage> action, final Runnable then) {
        load(action, message -> {
            // Code 0 means success; any other code shows the server's message, and then is not
            // run.
            if (message.getCode() == 0) {
                then.run();
            } else {
                noticeText(message.getMessage());
            }
        });
    }

    protected void onTap(int id, View.OnClickListener listener) {
        findViewById(id).setOnClickListener(listener);
    }

    /** Shows the header's action button with the text. */
    protected void headerAction(int text, View.OnClickListener listener) {
        setText(R.id.header_action, getString(text));
        findViewById(R.id.header_action).setVisibility(View.VISIBLE);
        onTap(R.id.header_action, listener);
    }

    protected void progress(int visibility) {
        View progress = findViewById(R.id.header_progress);
        // Layouts without the header progress view are allowed, and the call then does nothing.
        if (progress != null) {
            progress.setVisibility(visibility);
        }
    }

    protected String text(int id) {
        // Leading and trailing spaces are dropped from what callers read.
        return ((TextView) findViewById(id)).getText().toString().trim();
    }

    protected void setText(int id, CharSequence text) {
        ((TextView) findViewById(id)).setText(text);
    }

    /** One row per meta of the page in the list listId, tapped by tap; moreId shows while more pages follow. */
    protected <T> void rows(int listId, int moreId, PagedMetas<T> metas, Text<T> text, Done<T> tap) {
        rows(listId, metas == null ? null : metas.getData(), text, tap);
        // The more button shows only when page info exists and says more pages follow; a null
        // metas hides it.
        findViewById(moreId).setVisibility(metas != null && metas.getPage() != null && metas.getPage().hasMore()
                ? View.VISIBLE : View.GONE);
    }

    protected <T> void rows(int listId, List<T> metas, Text<T> text, Done<T> tap) {
        LinearLayout list = (LinearLayout) findViewById(listId);
        // Rows are rebuilt from scratch on every call, so calling again replaces the rows rather
        // than appending to them.
        list.removeAllViews();
        // A null list draws no rows.
        for (final T meta : metas == null ? new ArrayList<T>() : metas) {
            // Inflated with the list as parent but not attached, so the row gets the list's layout
            // params before addView.
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.sp_row, list, false);
            row.setText(text.of(meta));
            row.setOnClickListener(v -> tap.done(meta));
            list.addView(row);
        }
    }
}
