/*
 * Serializable, read-only record of a topic: its subject id, the id of its clip and its title. The
 * two ids are what TopicListActivity.start takes.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic.bean;

import java.io.Serializable;

/**
 * A topic (subject) in a list or feed, with the clip it belongs to.
 */
public class TopicListBean implements Serializable {
    private String subjectId;
    private String clipId;
    private String title;

    public String getTitle() {
        return title;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getClipId() {
        return clipId;
    }

}
