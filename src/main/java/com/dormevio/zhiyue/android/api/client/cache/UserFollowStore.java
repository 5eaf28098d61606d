/*
 * Caches follow-list pages in FileStore files whose key joins the user id, relation, filter and
 * page number with hyphens.
 */
package com.dormevio.zhiyue.android.api.client.cache;

import com.dormevio.zhiyue.android.api.client.cache.dir.RootDirProvider;

import java.io.IOException;

/**
 * Keeps follow lists per user, relation, filter and page.
 */
public class UserFollowStore extends FileStore {
    public UserFollowStore(RootDirProvider rootDirProvider) {
        super(rootDirProvider);
    }

    public void saveFollowList(String uid, String relation, String filter, int page, String content) throws IOException {
        // For example, uid "7", relation "fans", filter "all" and page 2 give the key
        // "follow-7-fans-all-2"; load must be passed the same four values to find it.
        write("follow-" + uid + "-" + relation + "-" + filter + "-" + page, content);
    }

    public String loadFollowList(String uid, String relation, String filter, int page) throws IOException {
        return read("follow-" + uid + "-" + relation + "-" + filter + "-" + page);
    }
}
