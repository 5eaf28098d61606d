/*
 * Two lists of the same ChattingTask type: the tasks and the discover entries.
 */
package com.dormevio.zhiyue.android.model.meta.chatting;

import java.util.List;

/**
 * Chatting tasks together with the discover entries shown beside them.
 */
public class ChattingTasksWithDiscover {
    private List<ChattingTask> tasks;
    private List<ChattingTask> discover;
}
