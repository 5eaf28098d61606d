/*
 * Builds the topics section on a host view by handing the activity and host to Section, adding no
 * behaviour.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.view.activity.section.Section;

/**
 * The topics section. It shows its title.
 */
public class TopicSection extends Section {

    public TopicSection(Activity activity, View host) {
        super(activity, host);
    }
}
