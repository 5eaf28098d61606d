/*
 * Renders a custom chat message as a card bubble in the RongCloud conversation view. newView
 * inflates the card layout once and keeps its child views in a ViewHolder stored as the view's
 * tag. bindView may run many times on a reused view; it picks the bubble side from the message
 * direction and fills title, image and article id from the JSON extra. onItemClick reads that
 * article id back from the same tag to open the article and log the open, so a card opens
 * something only after bindView has parsed a usable extra.
 */
package com.dormevio.zhiyue.android.utils.im;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.image.ImageDisplayer;
import com.dormevio.zhiyue.android.utils.ActionLogSender;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.HomeLayoutType;
import com.dormevio.zhiyue.android.utils.json.JsonHelper;
import com.dormevio.zhiyue.android.view.async.ActionLogBuilder;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * <h1><strong>自定义消息体布局 </strong></h1>
 */
@ProviderTag(messageContent = CustomizeMessage.class)
public class CustomizeMessageItemProvider extends IContainerItemProvider.MessageProvider<CustomizeMessage> {

    /**
     * Cached child views of one inflated card; articleId is the only per-message state and links
     * the latest bindView to the next click on that view.
     */
    class ViewHolder {
        LinearLayout ll_icm_message;
        ImageView    iv_icm_img;
        TextView     tv_icm_title;

        String articleId;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_customize_message, null);

        ViewHolder holder = new ViewHolder();
        holder.ll_icm_message = (LinearLayout) view.findViewById(R.id.ll_icm_message);
        holder.iv_icm_img = (ImageView) view.findViewById(R.id.iv_icm_img);
        holder.tv_icm_title = (TextView) view.findViewById(R.id.tv_icm_title);

        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View v, int position, CustomizeMessage content, UIMessage message) {
        // The tag is set only by newView, so a view without one did not come from this provider
        // and is left untouched.
        if (null == content || v == null || v.getTag() == null) {
            return;
        }
        ViewHolder holder = (ViewHolder) v.getTag();
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            // 消息方向，自己发送的
            holder.ll_icm_message.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            // 消息方向，别人发送的
            holder.ll_icm_message.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }

        // Cleared first so a reused view opens no earlier message's article.
        holder.articleId = null;
        String json = content.getExtra();
        // The card is made visible only here and set GONE on every other path, so a reused view
        // never keeps showing an earlier message's card.
        if (StringUtils.isNotBlank(json)) {
            holder.ll_icm_message.setVisibility(View.VISIBLE);
            CustomizeMessageExtraMeta meta = null;
            // Malformed JSON is swallowed here; meta stays null and the card is hidden as for a blank
            // extra.
            try {
                meta = JsonHelper.fromJson(json, CustomizeMessageExtraMeta.class);
            } catch (Exception e) {
            }
            if (meta != null) {
                holder.tv_icm_title.setText(meta.getTitle());
                // A blank image URL shows the loading placeholder rather than leaving whatever
                // image a reused view last displayed.
                if (StringUtils.isNotBlank(meta.getImg())) {
                    ImageDisplayer.getInstance().display(meta.getImg(), holder.iv_icm_img);
                } else {
                    ImageDisplayer.getInstance().displayResource(R.drawable.image_loading_thumbnail, holder.iv_icm_img);
                }
                holder.tv_icm_title.setText(meta.getTitle());
                holder.articleId = meta.getId();
            } else {
                holder.ll_icm_message.setVisibility(View.GONE);
            }
        } else {
            holder.ll_icm_message.setVisibility(View.GONE);
        }
    }

    @Override
    public Spannable getContentSummary(CustomizeMessage data) {
        // The summary uses the message's plain content, not the title parsed from the extra.
        return new SpannableString(data.getContent());
    }

    @Override
    public void onItemClick(View view, int i, CustomizeMessage content, UIMessage message) {
        if (view == null || view.getTag() == null) {
            return;
        }

        ViewHolder holder = (ViewHolder) view.getTag();

        Context context = view.getContext();
        // Opening an article needs an Activity; from any other context, or with no article id
        // bound, the click does nothing.
        if (context instanceof Activity) {
            if (StringUtils.isNotBlank(holder.articleId)) {
                new HomeLayoutType((Activity) context).openArticle(holder.articleId, false, 1);
                ActionLogSender.send(ActionLogBuilder.buildArticleLog(holder.articleId, 0));
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int i, CustomizeMessage content, UIMessage message) {
    }

}
