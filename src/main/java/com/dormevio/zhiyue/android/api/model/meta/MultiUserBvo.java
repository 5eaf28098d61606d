/*
 * Serializable card that groups several users under one title. Each nested UserBvo carries one
 * user's id, name and avatar.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;
import java.util.List;

/**
 * Group of users shown as one multiUser feed card under a shared title.
 */
public class MultiUserBvo implements Serializable {
    private String title;
    private List<UserBvo> users;

    /**
     * One user of the group.
     */
    public static class UserBvo implements Serializable {
        private String userId;
        private String name;
        private String avatar;
    }
}
