/*
 * An ArrayList of ClipMeta that also records the two request flags it was fetched with, and offers
 * two linear scans over its own elements: one that collects the clips whose isMore is true, and
 * one that finds a clip by id.
 */
package com.dormevio.zhiyue.android.model.meta.clip;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's clips in order, with whether they were requested with detail and with extra data.
 */
public class ClipMetaList extends ArrayList<ClipMeta> {
    private boolean withDetail;
    private boolean withExtra;

    public ClipMetaList() {
    }

    /**
     * The ArrayList copy constructor puts the given clips into this list, so later adds or removes
     * on clipMetas do not reach it.
     */
    public ClipMetaList(List<ClipMeta> clipMetas, boolean withDetail, boolean withExtra) {
        super(clipMetas);
        this.withDetail = withDetail;
        this.withExtra = withExtra;
    }

    /**
     * The clips of the more list, in order.
     */
    public List<ClipMeta> getMoreClip() {
        List<ClipMeta> more = new ArrayList<ClipMeta>();
        for (ClipMeta clip : this) {
            if (clip.isMore()) {
                more.add(clip);
            }
        }
        return more;
    }

    /** The clip with the id, or null. */
    public ClipMeta getClip(String clipId) {
        for (ClipMeta clip : this) {
            // clipId must be non-null because it is the receiver of equals; a clip whose id is
            // null never matches, and the first match wins when ids repeat.
            if (clipId.equals(clip.getId())) {
                return clip;
            }
        }
        return null;
    }
}
