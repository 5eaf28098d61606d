/*
 * Holds drafts per type in an EnumMap and keeps a failed count beside them. initFailedCount
 * rebuilds the count from the stored drafts, and the increase, decrease and remove calls keep it
 * current afterwards.
 */
package com.dormevio.zhiyue.android.service.draft;

import com.dormevio.zhiyue.android.model.meta.draft.Draft;
import com.dormevio.zhiyue.android.model.meta.draft.DraftType;
import com.dormevio.zhiyue.android.model.meta.draft.UploadStat;

import java.util.EnumMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The stored drafts by type, with how many of them failed to upload. The lists may be read on
 * one thread while an upload changes them on another.
 */
class DraftBucketMap extends EnumMap<DraftType, List<Draft>> {
    private int failedCount;

    DraftBucketMap() {
        super(DraftType.class);
    }

    void putDrafts(DraftType type, List<Draft> drafts) {
        // Copies the drafts into a copy-on-write list, so later changes to the caller's list do
        // not reach the map.
        put(type, new CopyOnWriteArrayList<Draft>(drafts));
    }

    List<Draft> getDrafts(DraftType type) {
        // Returns null for a type that was never put.
        return get(type);
    }

    /**
     * Recounts from scratch: resets the count to 0, then adds one for each stored draft in the
     * failed state.
     */
    void initFailedCount() {
        failedCount = 0;
        for (List<Draft> list : values()) {
            for (Draft draft : list) {
                if (draft.getUploadStat() == UploadStat.UPLOAD_FAILED) {
                    failedCount++;
                }
            }
        }
    }

    /**
     * Callers pair these with their own changes to a draft's upload state; nothing here checks
     * that the two agree.
     */
    void increaseFailedCount() {
        failedCount++;
    }

    void decreaseFailedCount() {
        failedCount--;
    }

    int getFailedCount() {
        return failedCount;
    }

    /** Removes the stored drafts equal to these; a failed one leaves the failed count. */
    void removeDrafts(List<Draft> drafts) {
        for (Draft draft : drafts) {
            List<Draft> list = getDrafts(draft.type());
            // indexOf matches by equals and only the first match is removed, so removing two equal
            // stored drafts takes two equal entries in the argument; a draft that is not stored is
            // skipped.
            int i = list.indexOf(draft);
            if (i >= 0 && list.remove(i).getUploadStat() == UploadStat.UPLOAD_FAILED) {
                failedCount--;
            }
        }
    }
}
