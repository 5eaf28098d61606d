/*
 * Groups several topics under one title for a multi-topic feed item, and can join their subject
 * IDs into one string, the same way MultiArticleBvo joins article IDs.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicListBean;

import java.util.List;

public class MultiSubjectBvo {

    String title;
    List<TopicListBean> subjects;

    public List<TopicListBean> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<TopicListBean> subjects) {
        this.subjects = subjects;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Joins the subject IDs with ";" in list order. Example: "s1", "s2" give "s1;s2". A null or
     * empty list returns "". While the result so far is blank, each ID replaces it instead of
     * being appended.
     */
    public String getMultiSubjectIds() {
        String multiIds = "";
        if (subjects != null && subjects.size() > 0) {
            for (TopicListBean topi : subjects) {
                multiIds = StringUtils.isNotBlank(multiIds) ? (multiIds + ";" + topi.getSubjectId()) : topi.getSubjectId();
            }
        }
        return multiIds;
    }
}
