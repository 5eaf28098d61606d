package com.dormevio.zhiyue.android.view.async;

import java.util.Arrays;

/**
 * Builds the records of the user's actions that ActionLogSender logs: each factory names the
 * action and gives its fields.
 */
public final class ActionLogBuilder {

    private ActionLogBuilder() {
    }

    /** What was done with an sp item. */
    public enum ActionType {
        UNKNOW
    }

    /** An sp item of category catId was acted on. */
    public static ActionLog build(String catId, String itemId, ActionType type) {
        return new ActionLog("sp_item", catId, itemId, type);
    }

    /**
     * One logged action: its name and its fields, in order.
     */
    public static class ActionLog {
        private final String action;
        private final Object[] fields;

        ActionLog(String action, Object... fields) {
            this.action = action;
            this.fields = fields;
        }

        public String getAction() {
            return action;
        }

        @Override
        public String toString() {
            return action + " " + Arrays.toString(fields);
        }
    }
}
