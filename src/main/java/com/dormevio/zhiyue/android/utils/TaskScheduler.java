package com.dormevio.zhiyue.android.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds tasks that wait for an end point and ends them together.
 */
public class TaskScheduler {
    private static final TaskScheduler instance = new TaskScheduler();

    private final List<ScheduleTask> tasks = new CopyOnWriteArrayList<ScheduleTask>();

    public static TaskScheduler getInstance() {
        return instance;
    }

    public void register(ScheduleTask task) {
        tasks.add(task);
    }

    public void remove(ScheduleTask task) {
        tasks.remove(task);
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
