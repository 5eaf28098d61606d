/*
 * Keeps a single square ad feed item. writeItem turns it into JSON under the fixed key "item", and
 * readItem returns that JSON unparsed, leaving parsing to the caller.
 */
package com.dormevio.zhiyue.android.api.core.cache;

import com.dormevio.zhiyue.android.api.client.cache.FileStore;
import com.dormevio.zhiyue.android.api.client.cache.dir.RootDirProvider;
import com.dormevio.zhiyue.android.api.core.error.DataSerializeException;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.utils.json.JsonHelper;

import java.io.IOException;

/**
 * Keeps one square ad feed item.
 */
public class SquareAdStore extends FileStore {
    public SquareAdStore(RootDirProvider rootDirProvider) {
        super(rootDirProvider);
    }

    public void writeItem(MixFeedItemBvo item) throws IOException {
        try {
            write("item", JsonHelper.toJson(item));
        } catch (DataSerializeException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    public String readItem() throws IOException {
        return read("item");
    }
}
