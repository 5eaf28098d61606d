/*
 * Keeps tasks that wait to be ended, in one shared instance. register adds a task that waits for
 * endInit; schedule also adds it to timed and ends it after a delay on the main thread unless it
 * was removed first. Tasks stay registered after doEnd, so only remove or unregister drops them.
 * Both lists are copy-on-write, so calls from other threads and changes made inside doEnd do not
 * disturb a loop in progress.
 */
package com.dormevio.zhiyue.android.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds tasks that wait for an end point, such as the end of a delay.
 */
public class TaskScheduler {
    private static final TaskScheduler instance = new TaskScheduler();

    private final List<ScheduleTask> tasks = new CopyOnWriteArrayList<ScheduleTask>();
    /**
     * Holds the tasks that have a delay, which endInit skips.
     */
    private final List<ScheduleTask> timed = new CopyOnWriteArrayList<ScheduleTask>();

    public static TaskScheduler getInstance() {
        return instance;
    }

    public void register(ScheduleTask task) {
        tasks.add(task);
    }

    /**
     * Registers task and ends it after delayMillis, on the main thread, unless it was removed
     * before.
     */
    public void schedule(final ScheduleTask task, long delayMillis) {
        register(task);
        timed.add(task);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Lists are searched by equals, so a removed task is not ended when its delay runs
                // out.
                if (tasks.contains(task)) {
                    task.doEnd();
                }
            }
        }, delayMillis);
    }

    public void remove(ScheduleTask task) {
        tasks.remove(task);
        timed.remove(task);
    }

    /**
     * The app's init has ended: ends the tasks that wait for it, those registered without a delay.
     */
    public void endInit() {
        // The loop runs over a snapshot of the list, so a doEnd that registers or removes tasks
        // does not break it, and a second call ends the same tasks again.
        for (ScheduleTask task : tasks) {
            if (!timed.contains(task)) {
                task.doEnd();
            }
        }
    }

    public void unregister(ScheduleTask task) {
        remove(task);
    }

    /**
     * A task that runs doEnd when its end point is reached.
     */
    public abstract static class ScheduleTask {
        public void doEnd() {
        }
    }
}
