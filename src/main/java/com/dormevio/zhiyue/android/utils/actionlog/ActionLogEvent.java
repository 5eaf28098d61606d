/*
 * Holds a user action on one of the logged tabs with its value, for the action log. Events are
 * made only through create, and their string form is what gets logged.
 */
package com.dormevio.zhiyue.android.utils.actionlog;

/**
 * A user action on a tab of the app, with a value.
 */
public class ActionLogEvent {

    /** The tabs whose actions are logged. */
    public enum Tab {
        NEIGHBOR, ME
    }

    private final Tab tab;
    private final String value;

    private ActionLogEvent(Tab tab, String value) {
        this.tab = tab;
        this.value = value;
    }

    public static ActionLogEvent create(Tab tab, String value) {
        return new ActionLogEvent(tab, value);
    }

    @Override
    public String toString() {
        // For example, tab ME and value "x" give "tab=ME value=x".
        return "tab=" + tab + " value=" + value;
    }
}
