/*
 * Tells CssFileWriter where the article stylesheet goes: a fixed file in the directory
 * getCacheRootDir returns, not the getCacheDir folder the other stores use. getCssFile returns a
 * new File each time, always with the same path.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.local.file.CssFileWriter;
import com.dormevio.zhiyue.android.system.SystemManagers;

import java.io.File;

/**
 * Names the article stylesheet file, "article.css" in the app's cache root.
 */
class CssWriteCallback implements CssFileWriter.Callback {
    final CssFileManager manager;
    final SystemManagers systemManagers;

    CssWriteCallback(CssFileManager manager, SystemManagers systemManagers) {
        this.manager = manager;
        this.systemManagers = systemManagers;
    }

    @Override
    public File getCssFile() {
        return new File(systemManagers.getCacheRootDir(), "article.css");
    }
}
