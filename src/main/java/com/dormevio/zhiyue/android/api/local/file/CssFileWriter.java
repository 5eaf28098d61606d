/*
 * Writes article CSS to a file that a callback names. The callback is asked again on every write,
 * so the target file can change between calls.
 */
package com.dormevio.zhiyue.android.api.local.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Writes the article stylesheet into the file its callback names.
 */
public class CssFileWriter {
    private final Callback callback;

    public CssFileWriter(Callback callback) {
        this.callback = callback;
    }

    public File getCssFile() {
        return callback.getCssFile();
    }

    public void write(String css) throws IOException {
        // A FileOutputStream opened without append replaces any earlier content, and
        // try-with-resources closes it even when the write fails.
        try (FileOutputStream out = new FileOutputStream(getCssFile())) {
            // The text is encoded as UTF-8 whatever the platform's default charset is.
            out.write(css.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Names the stylesheet file.
     */
    public interface Callback {
        File getCssFile();
    }
}
