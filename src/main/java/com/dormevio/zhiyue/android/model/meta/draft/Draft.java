/*
 * Base of every draft: each instance gets a fresh random UUID and its creation time in
 * milliseconds when it is built, and each subclass names its kind through type(). Upload status
 * and reason are the only fields with setters, and both start null. Equality and hash use the id
 * alone, so a draft stays equal to itself when those fields change and can serve as a set or map
 * key.
 */
package com.dormevio.zhiyue.android.model.meta.draft;

import java.util.UUID;

/**
 * Something the user wrote that waits to be uploaded: kept in the draft box until its upload
 * succeeds. Two drafts are equal when they have the same local id.
 */
public abstract class Draft {
    private String id = UUID.randomUUID().toString();
    /**
     * The time of construction, not of upload.
     */
    private long post_time = System.currentTimeMillis();
    private UploadStat uploadStat;
    private String reason;

    public abstract DraftType type();

    public long getPost_time() {
        return post_time;
    }

    public UploadStat getUploadStat() {
        return uploadStat;
    }

    public void setUploadStat(UploadStat uploadStat) {
        this.uploadStat = uploadStat;
    }

    /** Why the draft is in the box: new, or the message of its failed upload. */
    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /** Whether the draft was edited since it was stored: a draft is not edited once written. */
    public boolean isChanged() {
        return false;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Draft && id.equals(((Draft) other).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
