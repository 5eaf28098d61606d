/*
 * Each constant carries the concrete Draft subclass it maps to, so code that holds only a
 * DraftType can pick the class to use.
 */
package com.dormevio.zhiyue.android.model.meta.draft;

/**
 * The kinds of drafts, each stored in its own list, with the class its drafts are read back as.
 */
public enum DraftType {
    ARTICLE(ArticleDraft.class), AUDIO_COMMENT(AudioCommentDraft.class);

    public final Class<? extends Draft> draftClass;

    DraftType(Class<? extends Draft> draftClass) {
        this.draftClass = draftClass;
    }
}
