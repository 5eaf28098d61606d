/*
 * Holds the action-log record for a district menu tap. Its toString renders the event type with
 * the clip's id, name and column type.
 */
package com.dormevio.zhiyue.android.view.event;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;

/**
 * The action-log records of the district (square) home.
 */
public final class DistrictEvents {
    private DistrictEvents() {
    }

    public enum EventType {
        DISTRICT_MENU
    }

    /** A tap on the district menu's clip. */
    public static class DistrictMenuEvent {
        final EventType type;
        final ClipMeta clip;

        public DistrictMenuEvent(EventType type, ClipMeta clip) {
            this.type = type;
            this.clip = clip;
        }

        @Override
        public String toString() {
            // Needs a non-null clip, or this throws. The result looks like DISTRICT_MENU [id,
            // name, columnType], filled with the clip's values.
            return type + " [" + clip.getId() + ", " + clip.getName() + ", " + clip.getColumnType() + "]";
        }
    }
}
