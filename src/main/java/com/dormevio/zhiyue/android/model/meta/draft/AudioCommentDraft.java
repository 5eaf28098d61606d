/*
 * A Draft whose type is always AUDIO_COMMENT, holding the recorded file path, a comment type code,
 * the duration, the article and comment it answers and a text. The single constructor fixes every
 * field, and afterwards they are only read through getters.
 */
package com.dormevio.zhiyue.android.model.meta.draft;

/**
 * A voice comment on an article (or a reply to one of its comments): the recorded file and its
 * length in seconds.
 */
public class AudioCommentDraft extends Draft {
    private String audioFile;
    /**
     * An int code that is not checked here and is passed through unchanged.
     */
    private int commentType;
    private int duration;
    private String articleId;
    private String commentId;
    private String postText;

    public AudioCommentDraft(String audioFile, int commentType, int duration, String articleId, String commentId,
            String postText) {
        this.audioFile = audioFile;
        this.commentType = commentType;
        this.duration = duration;
        this.articleId = articleId;
        this.commentId = commentId;
        this.postText = postText;
    }

    @Override
    public DraftType type() {
        return DraftType.AUDIO_COMMENT;
    }

    public String getAudioFile() {
        return audioFile;
    }

    public int getCommentType() {
        return commentType;
    }

    public int getDuration() {
        return duration;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getPostText() {
        return postText;
    }
}
