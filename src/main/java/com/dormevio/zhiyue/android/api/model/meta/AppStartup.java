/*
 * Holds only the counts part of the startup answer; getCounts returns null when no counts were
 * set.
 */
package com.dormevio.zhiyue.android.api.model.meta;

/**
 * The server's answer to the app's startup call: the fields asked for, among them the counts.
 */
public class AppStartup {
    private AppCounts counts;

    public AppCounts getCounts() {
        return counts;
    }
}
