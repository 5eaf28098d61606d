/*
 * A Draft whose type is always ARTICLE, holding the clip, title, text and device images to post
 * plus five optional strings. The constructor sets only the first four fields; note, loc, target,
 * tagId and entry have no setters here and start null.
 */
package com.dormevio.zhiyue.android.model.meta.draft;

import java.util.List;

/**
 * An article to post to a clip: its title, text and images, and what else the post carries.
 */
public class ArticleDraft extends Draft {
    private String clipId;
    private String title;
    private String postText;
    private List<ImageDraftImpl> images;
    private String note;
    private String loc;
    private String target;
    private String tagId;
    private String entry;

    public ArticleDraft(String clipId, String title, String postText, List<ImageDraftImpl> images) {
        this.clipId = clipId;
        this.title = title;
        this.postText = postText;
        // The list is stored as given, not copied, so the caller and the draft share the same
        // images list.
        this.images = images;
    }

    @Override
    public DraftType type() {
        return DraftType.ARTICLE;
    }

    public String getClipId() {
        return clipId;
    }

    public String getTitle() {
        return title;
    }

    public String getPostText() {
        return postText;
    }

    public List<ImageDraftImpl> getImages() {
        return images;
    }

    public String getNote() {
        return note;
    }

    public String getLoc() {
        return loc;
    }

    public String getTarget() {
        return target;
    }

    public String getTagId() {
        return tagId;
    }

    public String getEntry() {
        return entry;
    }
}
