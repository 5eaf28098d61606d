/*
 * Reads a whole stream into bytes or a string and closes streams while ignoring failures. The read
 * helpers leave the stream open for the caller to close.
 */
package com.dormevio.zhiyue.android.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads and closes streams.
 */
public final class StreamUtils {
    private StreamUtils() {
    }

    public static String readString(InputStream in, String charset) throws IOException {
        return new String(readBytes(in), charset);
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads in 4096-byte chunks until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // A failure to close is ignored, so closeQuietly never throws.
                closeable.close();
            } catch (IOException e) {
            }
        }
    }
}
