/*
 * Supplies the folder that FileStore asks for on every read, write and delete.
 */
package com.dormevio.zhiyue.android.api.client.cache.dir;

import java.io.File;

/**
 * Gives the folder a store keeps its files in.
 */
public interface RootDirProvider {
    File getRootDir();
}
