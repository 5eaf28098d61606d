/*
 * Maps string keys to files in the folder given by a RootDirProvider and writes and reads their
 * text as UTF-8. Subclasses build the keys and call write, read and delete, which all share one
 * key-to-file mapping.
 */
package com.dormevio.zhiyue.android.api.client.cache;

import com.dormevio.zhiyue.android.api.client.cache.dir.RootDirProvider;
import com.dormevio.zhiyue.android.utils.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * A store that keeps each entry as a text file, named by its key, in its root folder.
 */
public abstract class FileStore {
    private final RootDirProvider rootDirProvider;

    protected FileStore(RootDirProvider rootDirProvider) {
        this.rootDirProvider = rootDirProvider;
    }

    private File file(String key) {
        // Each character other than a letter, digit, dot, underscore or hyphen becomes an
        // underscore, so "user 7/a" maps to "user_7_a" and different keys can map to the same
        // file.
        return new File(rootDirProvider.getRootDir(), key.replaceAll("[^A-Za-z0-9._-]", "_"));
    }

    protected void write(String key, String content) throws IOException {
        // FileOutputStream truncates an existing file, so each write replaces the whole entry.
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Returns the stored text, or null when nothing is stored under key.
     */
    protected String read(String key) throws IOException {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            return StreamUtils.readString(in, "UTF-8");
        }
    }

    protected void delete(String key) {
        // The result of File.delete is not checked, so deleting a missing key does nothing and
        // reports nothing.
        file(key).delete();
    }
}
