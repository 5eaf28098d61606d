/*
 * Plain data holder with a task id and a name.
 */
package com.dormevio.zhiyue.android.model.meta.chatting;

/**
 * One chatting task (or discover entry) of the chat screen.
 */
public class ChattingTask {
    private String id;
    private String name;
}
