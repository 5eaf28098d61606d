/*
 * Streams an HTTP response body into a sibling .part file while reporting the bytes so far, then
 * renames that file onto the target. The target name therefore appears only once the copy has
 * finished.
 */
package com.dormevio.zhiyue.android.utils.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL into a file, telling a listener its progress; a file that exists is whole.
 */
public final class FileDownloader {

    /** Told of the bytes that have come (value) of the whole (max). */
    public interface ProgressListener {
        void onProgress(int max, int value);
    }

    private FileDownloader() {
    }

    public static void download(String url, File file, ProgressListener listener) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(url + ": " + connection.getResponseCode());
            }
            // This is -1 when the server sends no length, and then the loop below never calls the
            // listener.
            int max = connection.getContentLength();
            File part = new File(file.getPath() + ".part");
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[1024];
                int value = 0;
                // read returns -1 at the end of the stream. value counts the bytes written: a
                // 3000-byte body reports 1024, 2048 and 3000 against max 3000.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    value += n;
                    if (max > 0) {
                        listener.onProgress(max, value);
                    }
                }
            }
            // The streams are already closed by try-with-resources, so the rename moves a fully
            // written file.
            if (!part.renameTo(file)) {
                throw new IOException("cannot save " + file);
            }
        } finally {
            connection.disconnect();
        }
    }
}
