/*
 * Builds the article screen from rows of text in three sections stacked under the body (content,
 * agrees and comments), each filled when its own server answer arrives. Every answer goes through
 * one chain: run does the work in an ApiTask, callback turns the task's answer into a result or
 * null, and shown either toasts a failure for null or drops the answer once the screen is
 * finishing. Rows with a listener are tappable and often load more, either in place or by removing
 * the row that asked. A tabloid article skips everything but its title and text.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.AgreeUsersMeta;
import com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail;
import com.dormevio.zhiyue.android.api.model.meta.VoUserMe;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.manager.AgreeUsersManager;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComments;
import com.dormevio.zhiyue.android.service.ArticleDetailService;
import com.dormevio.zhiyue.android.service.draft.DestroyContribTask;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.activity.article.tabloid.bean.TabloidArticleBean;
import com.dormevio.zhiyue.android.view.activity.article.tabloid.bean.TabloidBean;
import com.dormevio.zhiyue.android.view.navigation.helper.ArticleNavigationListener;
import com.dormevio.zhiyue.android.view.task.ApiTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The article screen, which the app's article openers start with the article's id: the article
 * with its options, its packet to grab and its tabloid with the past issues, who agreed with it,
 * and its comments, a tapped one with its replies, and the other articles of the clip, which open
 * in turn. An article of a tabloid shows its title and text.
 */
public class ArticleActivity extends FrameActivity {
    public static final String EXTRA_ARTICLE_ID = "articleId";
    /**
     * When true, only the tabloid article's title and text are shown.
     */
    public static final String EXTRA_TABLOID = "tabloid";

    private ZhiyueModel model;
    private ArticleDetailService service;
    private String articleId;
    private LinearLayout content;
    private LinearLayout agrees;
    private LinearLayout comments;

    public static void start(Activity activity, String articleId) {
        activity.startActivity(new Intent(activity, ArticleActivity.class).putExtra(EXTRA_ARTICLE_ID, articleId));
    }

    public static void startTabloidArticle(Activity activity, String articleId) {
        activity.startActivity(new Intent(activity, ArticleActivity.class).putExtra(EXTRA_ARTICLE_ID, articleId)
                .putExtra(EXTRA_TABLOID, true));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        initHeader();
        model = ZhiyueApplication.getInstance().getZhiyueModel();
        service = new ArticleDetailService(model);
        articleId = getIntent().getStringExtra(EXTRA_ARTICLE_ID);
        ViewGroup body = (ViewGroup) findViewById(R.id.article_body);
        // The three sections are added now and in this order, so they keep their places whichever
        // answer comes back first.
        content = section(body);
        agrees = section(body);
        comments = section(body);
        if (getIntent().getBooleanExtra(EXTRA_TABLOID, false)) {
            // The tabloid branch returns early, so no related articles, agree users or comments
            // are asked for.
            run(() -> service.getTabloidArticle(articleId), shown(this, article -> {
                addRow(content, article.getTitle(), null);
                addRow(content, article.getText(), null);
            }));
            return;
        }
        // Built only for its effect: the frame starts its own query and fills article_related, and
        // a tapped row goes to the navigation listener.
        new ArticleActivityFrame(this, (ViewGroup) findViewById(R.id.article_related), articleId,
                new ArticleNavigationListener(this));
        run(() -> service.getArticleDetail(articleId), shown(this, this::showDetail));
        AgreeUsersManager agreeUsers = model.getAgreeUsersManager();
        // The user id is null when nobody is signed in.
        run(() -> agreeUsers.loadAgreeUsersNew(articleId, loginUserId(model)), shown(this, this::showAgrees));
        // The model query takes an ApiCallback, so the answer goes through then. Later pages come
        // from the more row in showComments, which passes that page's next.
        model.queryArticleComments(articleId, null, null, then(this::showComments));
    }

    @Override
    protected void onDestroy() {
        // Drops the agree users kept for this article when the screen closes.
        model.getAgreeUsersManager().clear(articleId);
        super.onDestroy();
    }

    private void showDetail(VoArticleDetail detail) {
        // The title is the one row set larger, at 18 against the usual 15.
        addRow(content, detail.getTitle(), null).setTextSize(18);
        addRow(content, detail.getText(), null);
        if (detail.getOptions() != null) {
            for (VoArticleDetail.Option option : detail.getOptions()) {
                // Each option asks for the action message with its own id and shows the answer in
                // a toast.
                addRow(content, option.getText(), v -> model.queryActionMessage(option.getId(),
                        then(this::toast)));
            }
        }
        // Grabbing the packet runs in the background, and the answer shows as a toast.
        addRow(content, getString(R.string.article_grab), v -> run(() -> service.getArticleGrab(articleId),
                shown(this, this::toast)));
        addRow(content, getString(R.string.article_voice_comment), new VoiceCommentRecorder(this, articleId));
        // Only the author sees delete. When nobody is signed in, loginUserId is null and equals
        // returns false.
        if (detail.getUserId() != null && detail.getUserId().equals(loginUserId(model))) {
            // This callback doesn't check whether the screen is still open. A code of 0 closes the
            // screen, and any other code only shows the toast. The cast to Object[] passes the
            // array as the varargs array itself, so the id is the task's one argument.
            addRow(content, getString(R.string.contrib_delete), v -> new DestroyContribTask(model).setCallback(result -> {
                toast(result);
                if (result.getCode() == 0) {
                    finish();
                }
            }).execute((Object[]) new String[] {articleId}));
        }
        if (detail.getTabloidId() != null) {
            // Nested in content, so the tabloid rows sit under the article's own rows.
            LinearLayout tabloid = section(content);
            addRow(tabloid, getString(R.string.article_tabloid), v -> showTabloid(tabloid, detail.getTabloidId()));
        }
    }

    private void showTabloid(LinearLayout box, String tabloidId) {
        model.queryTabloid(tabloidId, then(tabloid -> {
            // Each answer replaces the box's contents, so tapping the tabloid row again, or a past
            // issue, redraws the box instead of appending to it.
            box.removeAllViews();
            addRow(box, tabloid.getTitle(), null).setTextSize(18);
            for (TabloidArticleBean article : tabloid.getArticles()) {
                // A tabloid article opens a new article screen in tabloid mode.
                addRow(box, article.getTitle(), v -> startTabloidArticle(this, article.getId()));
            }
            addRow(box, getString(R.string.tabloid_history), v -> showHistory(box, v, null));
        }));
    }

    /** Replaces the row that asked for it with the page of past issues from next. */
    private void showHistory(LinearLayout box, View asked, String next) {
        // The row that asked is removed first, so each more row is used once and every page
        // appends below the rows already shown. showTabloid starts the paging with null.
        box.removeView(asked);
        model.queryTabloidHistory(next, then(page -> {
            for (TabloidBean tabloid : page.getItems()) {
                // Tapping a past issue calls showTabloid, which clears the box, history included,
                // and shows that issue.
                addRow(box, tabloid.getTitle(), v -> showTabloid(box, tabloid.getId()));
            }
            if (page.getNext() != null) {
                addRow(box, getString(R.string.tabloid_history_more), v -> showHistory(box, v, page.getNext()));
            }
        }));
    }

    private void showAgrees(AgreeUsersMeta meta) {
        // The section is redrawn whole each time, so the more row below is replaced as well.
        agrees.removeAllViews();
        if (meta.size() > 0) {
            addRow(agrees, getString(R.string.article_agrees, names(meta)), null);
        }
        if (meta.getNext() != null) {
            AgreeUsersManager agreeUsers = model.getAgreeUsersManager();
            // The more row loads the next users into the manager, then re-reads the manager's
            // stored meta for the article and redraws the section from it.
            addRow(agrees, getString(R.string.article_agrees_more), v -> run(() -> {
                agreeUsers.loadAgreeUsersMore(articleId, loginUserId(model));
                return agreeUsers.getAgreeUsersMeta(articleId);
            }, shown(this, this::showAgrees)));
        }
    }

    private void showComments(ArticleComments page) {
        for (ArticleComment comment : page.getItems()) {
            // Each comment gets its own section, so its replies land under it even after later
            // pages are appended.
            LinearLayout thread = section(comments);
            addRow(thread, getString(R.string.article_comment, comment.getName(), comment.getText()), v -> {
                // The listener is removed on the first tap so the replies load only once.
                v.setOnClickListener(null);
                loadReplies(thread, comment.getId(), null);
            });
        }
        if (page.getNext() != null) {
            addRow(comments, getString(R.string.article_comments_more), v -> {
                // The more row removes itself, and the next page is appended at the end of
                // comments.
                comments.removeView(v);
                model.queryArticleComments(articleId, page.getNext(), null, then(this::showComments));
            });
        }
    }

    private void loadReplies(LinearLayout thread, String commentId, String next) {
        model.queryCommentReplies(commentId, next, then(page -> {
            for (ArticleComment reply : page.getItems()) {
                addRow(thread, getString(R.string.article_reply, reply.getName(), reply.getText()), null);
            }
            if (page.getNext() != null) {
                addRow(thread, getString(R.string.article_replies_more), v -> {
                    thread.removeView(v);
                    // Replies page the same way, each page appended to the same thread.
                    loadReplies(thread, commentId, page.getNext());
                });
            }
        }));
    }

    /**
     * For the model queries that take an ApiCallback: shown's checks are wrapped inside callback's
     * null-on-error mapping.
     */
    private <T> ApiTask.ApiCallback<T> then(Done<T> done) {
        return callback(shown(this, done));
    }

    private void toast(ActionMessage message) {
        ToastUtils.showToast(this, message.getMessage());
    }

    public interface Query<T> {
        T run() throws Exception;
    }

    public interface Done<T> {
        void with(T result);
    }

    /** Hands done the answer of work run in the background, or null when it failed. */
    public static <T> void run(Query<T> work, Done<T> done) {
        new ApiTask<T>() {
            @Override
            protected void query(ResultHolder holder) throws Exception {
                holder.result = work.run();
            }
        }.setCallback(callback(done)).execute();
    }

    public static <T> ApiTask.ApiCallback<T> callback(Done<T> done) {
        return new ApiTask.ApiCallback<T>() {
            @Override
            public void onBegin() {
            }

            @Override
            public void handle(Exception error, T result, int flags) {
                // An error gives null, so done can't tell a failure from a null result.
                done.with(error == null ? result : null);
            }
        };
    }

    /** Hands done an answer while the screen is open; a missing one is told in a toast. */
    public static <T> Done<T> shown(Activity activity, Done<T> done) {
        return result -> {
            // Null is checked first, so the failure toast shows even while the screen is
            // finishing.
            if (result == null) {
                ToastUtils.showToast(activity, activity.getString(R.string.action_fail));
            } else if (!activity.isFinishing()) {
                done.with(result);
            }
        };
    }

    public static LinearLayout section(ViewGroup parent) {
        LinearLayout section = new LinearLayout(parent.getContext());
        section.setOrientation(LinearLayout.VERTICAL);
        parent.addView(section);
        return section;
    }

    /** Adds a row of text; one with a listener runs it when tapped. */
    public static TextView addRow(ViewGroup parent, CharSequence text, View.OnClickListener listener) {
        TextView row = new TextView(parent.getContext());
        row.setText(text);
        // The padding is in pixels; setTextSize with a plain number sets scaled pixels.
        row.setPadding(0, 12, 0, 12);
        row.setTextSize(15);
        // Tappable rows take the second color, so they stand apart from plain text.
        row.setTextColor(listener == null ? 0xFF222222 : 0xFF2C81C9);
        if (listener != null) {
            row.setOnClickListener(listener);
        }
        parent.addView(row);
        return row;
    }

    public static String names(AgreeUsersMeta meta) {
        List<String> names = new ArrayList<String>();
        for (AgreeUsersMeta.User user : meta.getItems()) {
            names.add(user.getName());
        }
        // The names are joined with a comma and a space; with no users the string is empty.
        return TextUtils.join(", ", names);
    }

    public static String loginUserId(ZhiyueModel model) {
        VoUserMe user = model.getUser();
        // Null when no user is signed in.
        return user == null ? null : user.getUserId();
    }
}
