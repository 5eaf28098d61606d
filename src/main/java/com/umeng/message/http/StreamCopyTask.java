/*
 * Copies the input stream to the output stream in chunks of the request's bufferSize and returns
 * the request for chaining. Afterwards FlushCloseCallable flushes and closes whatever Closeable
 * was given.
 */
package com.umeng.message.http;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class StreamCopyTask extends HttpRequest.FlushCloseCallable<HttpRequest> {
    final HttpRequest request;
    final InputStream input;
    final OutputStream output;

    StreamCopyTask(HttpRequest request, Closeable closeable, boolean closeOnFinish, InputStream input, OutputStream output) {
        super(closeable, closeOnFinish);
        this.request = request;
        this.input = input;
        this.output = output;
    }

    @Override
    protected HttpRequest compute() throws IOException, HttpRequest.HttpRequestException {
        byte[] buffer = new byte[this.request.bufferSize];

        while(true) {
            int read = this.input.read(buffer);
            // read returns -1 only at end of stream, and each chunk is written with its real
            // length.
            if(-1 == read) {
                return this.request;
            }

            this.output.write(buffer, 0, read);
        }
    }
}
