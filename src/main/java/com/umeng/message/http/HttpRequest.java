/*
 * Builds and runs one HTTP request over a lazily opened HttpURLConnection, with chained setters
 * for headers and body text. getConnection opens the connection on first use through the shared
 * static ConnectionFactory. The first send creates a CharsetWriter whose charset comes from the
 * Content-Type header. Reading the status or any header first finishes the body through
 * closeOutput; the response stream is then picked by status code and optionally gunzipped. Stream
 * copies run as ResourceCallable tasks that close their resource afterwards and turn I/O failures
 * into the unchecked HttpRequestException.
 */
package com.umeng.message.http;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.concurrent.Callable;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

public class HttpRequest {

    private static final String[] EMPTY_STRINGS = new String[0];
    /**
     * Timeout in milliseconds. Only the post factory methods apply it to the connection; the
     * constructors do not.
     */
    private static int readTimeout = 60000;
    private static int connectTimeout = 60000;
    /**
     * Shared by every instance and read only at the moment a connection is first opened.
     */
    private static HttpRequest.ConnectionFactory connectionFactory = ConnectionFactory.DEFAULT;
    private final URL url;
    private final String requestMethod;
    /**
     * Null until getConnection opens it, then reused for the life of the request.
     */
    private HttpURLConnection connection;
    /**
     * When true, closeOutput writes the closing multipart boundary before closing the writer.
     */
    private boolean multipart;
    /**
     * Created by the first send through getWriter and reset to null by closeOutput, so a later
     * getWriter call creates a fresh one.
     */
    private HttpRequest.CharsetWriter writer;
    /**
     * When non-null, openConnection goes through an HTTP proxy at proxyHost:proxyPort.
     */
    private String proxyHost;
    private int proxyPort;
    /**
     * True by default. When set, close failures in copy and closeOutput are ignored instead of
     * thrown.
     */
    private boolean closeStreams;
    /**
     * When set, getStream wraps a gzip-encoded response in a GZIPInputStream.
     */
    private boolean uncompress;
    /**
     * Size in bytes of both the write buffer and the copy buffer; 8192 unless changed.
     */
    int bufferSize;

    private static String charsetOrDefault(String charset) {
        // A null name and an empty name both fall back to UTF-8.
        return charset != null && charset.length() > 0?charset:"UTF-8";
    }

    // Each connection gets its own verifier so the check uses that connection's host
    private static HostnameVerifier hostnameVerifierFor(HttpsURLConnection connection) {
        return new HostnameVerifierWrapper(connection);
    }

    public static HttpRequest post(CharSequence url) throws HttpRequest.HttpRequestException {
        // Setting the timeouts opens the connection here, so URL, proxy or request-method errors
        // surface from post itself as HttpRequestException.
        HttpRequest request = new HttpRequest(url, "POST");
        request.getConnection().setConnectTimeout(connectTimeout);
        request.getConnection().setReadTimeout(readTimeout);
        return request;
    }

    public static HttpRequest post(URL url) throws HttpRequest.HttpRequestException {
        HttpRequest request = new HttpRequest(url, "POST");
        request.getConnection().setConnectTimeout(connectTimeout);
        request.getConnection().setReadTimeout(readTimeout);
        return request;
    }

    /**
     * Only parses the URL. The connection is not opened until getConnection is first called.
     */
    public HttpRequest(CharSequence url, String method) throws HttpRequest.HttpRequestException {
        this.connection = null;
        this.closeStreams = true;
        this.uncompress = false;
        this.bufferSize = 8192;

        try {
            // A malformed URL is rethrown as the unchecked HttpRequestException.
            this.url = new URL(url.toString());
        } catch (MalformedURLException e) {
            throw new HttpRequest.HttpRequestException(e);
        }

        this.requestMethod = method;
    }

    public HttpRequest(URL url, String method) throws HttpRequest.HttpRequestException {
        this.connection = null;
        this.closeStreams = true;
        this.uncompress = false;
        this.bufferSize = 8192;
        this.url = url;
        this.requestMethod = method;
    }

    private Proxy proxy() {
        return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(this.proxyHost, this.proxyPort));
    }

    private HttpURLConnection openConnection() {
        try {
            HttpURLConnection newConnection;
            // The proxy fields are read only here, so changing them after the connection exists
            // has no effect.
            if(this.proxyHost != null) {
                newConnection = connectionFactory.openProxyConnection(this.url, this.proxy());
            } else {
                newConnection = connectionFactory.openConnection(this.url);
            }

            // An unsupported method name makes setRequestMethod throw ProtocolException, an
            // IOException, which is wrapped below.
            newConnection.setRequestMethod(this.requestMethod);
            return newConnection;
        } catch (IOException e) {
            throw new HttpRequest.HttpRequestException(e);
        }
    }

    @Override
    public String toString() {
        // Calls getConnection, so printing a request opens its connection.
        return this.getMethod() + ' ' + this.getUrl();
    }

    public HttpURLConnection getConnection() {
        if(this.connection == null) {
            this.connection = this.openConnection();
        }

        return this.connection;
    }

    public int getResponseCode() throws HttpRequest.HttpRequestException {
        try {
            // The request body must be complete before the status can be read, so any open writer
            // is finished and closed first.
            this.closeOutput();
            return this.getConnection().getResponseCode();
        } catch (IOException e) {
            throw new HttpRequest.HttpRequestException(e);
        }
    }

    public boolean ok() throws HttpRequest.HttpRequestException {
        // Only 200 counts; other 2xx codes give false.
        return HttpURLConnection.HTTP_OK == this.getResponseCode();
    }

    protected ByteArrayOutputStream createBuffer() {
        // getContentLength yields -1 when the header is absent or not a number, and the buffer
        // then starts at its default size. A Content-Length of 512 presizes it to 512 bytes.
        int length = this.getContentLength();
        return length > 0?new ByteArrayOutputStream(length):new ByteArrayOutputStream();
    }

    public String body(String charset) throws HttpRequest.HttpRequestException {
        ByteArrayOutputStream output = this.createBuffer();

        try {
            // copy closes the response stream afterwards. Decoding uses the given charset, or
            // UTF-8 when that is null or empty.
            this.copy(this.getBufferedStream(), output);
            return output.toString(charsetOrDefault(charset));
        } catch (IOException e) {
            throw new HttpRequest.HttpRequestException(e);
        }
    }

    public BufferedInputStream getBufferedStream() throws HttpRequest.HttpRequestException {
        return new BufferedInputStream(this.getStream(), this.bufferSize);
    }

    public InputStream getStream() throws HttpRequest.HttpRequestException {
        InputStream stream;
        // Codes below 400 read the normal input stream. From 400 up the error stream is used, and
        // the input stream only when the connection has no error stream; a 404 with a body, for
        // example, returns that body from getErrorStream.
        if(this.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST) {
            try {
                stream = this.getConnection().getInputStream();
            } catch (IOException e) {
                throw new HttpRequest.HttpRequestException(e);
            }
        } else {
            stream = this.getConnection().getErrorStream();
            if(stream == null) {
                try {
                    stream = this.getConnection().getInputStream();
                } catch (IOException e) {
                    throw new HttpRequest.HttpRequestException(e);
                }
            }
        }

        // The match is exact and case-sensitive, so a Content-Encoding of "GZIP" or "gzip, br" is
        // not unwrapped.
        if(this.uncompress && "gzip".equals(this.getContentEncoding())) {
            try {
                // The GZIPInputStream constructor reads the gzip header at once, so a body that is
                // not gzip fails here.
                stream = new GZIPInputStream(stream);
            } catch (IOException e) {
                throw new HttpRequest.HttpRequestException(e);
            }
        }

        return stream;
    }

    public HttpRequest header(String name, String value) {
        // The connection throws IllegalStateException if it is already connected, for example
        // after the status or a header has been read.
        this.getConnection().setRequestProperty(name, value);
        return this;
    }

    public String getHeader(String name) throws HttpRequest.HttpRequestException {
        // Reading any header ends the request body first, just as getResponseCode does.
        this.closeOutputQuietly();
        return this.getConnection().getHeaderField(name);
    }

    public int getIntHeader(String name) throws HttpRequest.HttpRequestException {
        // Gives -1 when the header is missing or not an integer.
        return this.getIntHeader(name, -1);
    }

    public int getIntHeader(String name, int defaultValue) throws HttpRequest.HttpRequestException {
        this.closeOutputQuietly();
        return this.getConnection().getHeaderFieldInt(name, defaultValue);
    }

    /**
     * Returns the value of one semicolon-separated parameter after the first ';', with surrounding
     * whitespace and one pair of quotes stripped. For "text/plain; charset=\"utf-8\"" and
     * "charset", start is 11 and the only segment is " charset=\"utf-8\"". Its name trims to
     * charset, and the value loses its quotes to give utf-8.
     */
    protected String getParam(String value, String paramName) {
        if(value != null && value.length() != 0) {
            int length = value.length();
            int start = value.indexOf(';') + 1;
            // No semicolon (start becomes 0) or a semicolon as the last character means there are
            // no parameters, so the result is null.
            if(start != 0 && start != length) {
                int end = value.indexOf(';', start);
                if(end == -1) {
                    end = length;
                }

                while(start < end) {
                    int nameEnd = value.indexOf('=', start);
                    // A segment with no '=', or whose '=' lies past the segment end, is skipped.
                    // Names are matched case-sensitively after trimming.
                    if(nameEnd != -1 && nameEnd < end && paramName.equals(value.substring(start, nameEnd).trim())) {
                        String paramValue = value.substring(nameEnd + 1, end).trim();
                        int valueLength = paramValue.length();
                        // An empty value does not end the search; later segments with the same
                        // name are still tried.
                        if(valueLength != 0) {
                            // Quotes are stripped only when the value is longer than two
                            // characters, so a bare "" is returned with its quotes.
                            if(valueLength > 2 && '\"' == paramValue.charAt(0) && '\"' == paramValue.charAt(valueLength - 1)) {
                                paramValue = paramValue.substring(1, valueLength - 1);
                            }

                            return paramValue;
                        }
                    }

                    // Moves to the segment after the next semicolon. Past the last segment, end
                    // becomes the length while start is beyond it, so the loop stops.
                    start = end + 1;
                    end = value.indexOf(';', start);
                    if(end == -1) {
                        end = length;
                    }
                }

                return null;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public String getContentEncoding() {
        // Goes through getHeader, so it also finishes any pending request body.
        return this.getHeader("Content-Encoding");
    }

    public HttpRequest contentType(String type) {
        return this.contentType(type, null);
    }

    public HttpRequest contentType(String type, String charset) {
        // The charset is appended only when it is non-empty. getWriter later reads it back from
        // this header, so it must be set before the first send to change the body encoding.
        return charset != null && charset.length() > 0?this.header("Content-Type", type + "; charset=" + charset):this.header("Content-Type", type);
    }

    public int getContentLength() {
        return this.getIntHeader("Content-Length");
    }

    public HttpRequest accept(String value) {
        return this.header("Accept", value);
    }

    public HttpRequest acceptJson() {
        return this.accept("application/json");
    }

    protected HttpRequest copy(InputStream input, OutputStream output) throws IOException {
        // The input is both the stream read and the resource closed afterwards, while the output
        // stays open. closeStreams decides whether a failure to close the input is ignored.
        return (new StreamCopyTask(this, input, this.closeStreams, input, output)).call();
    }

    protected HttpRequest closeOutput() throws IOException {
        if(this.writer != null) {
            // Writing the trailer can throw even when closeStreams is set, because only the close
            // call is guarded.
            if(this.multipart) {
                this.writer.writeString("\r\n--00content0boundary00--\r\n");
            }

            // With closeStreams set, a failed close is swallowed; otherwise it reaches the caller.
            if(this.closeStreams) {
                try {
                    this.writer.close();
                } catch (IOException e) {
                }
            } else {
                this.writer.close();
            }

            // Clearing the writer turns repeated calls into no-ops, so status and header reads can
            // each call this.
            this.writer = null;
        }

        return this;
    }

    protected HttpRequest closeOutputQuietly() throws HttpRequest.HttpRequestException {
        // This does not swallow errors: an IOException from closeOutput comes out as
        // HttpRequestException.
        try {
            return this.closeOutput();
        } catch (IOException e) {
            throw new HttpRequest.HttpRequestException(e);
        }
    }

    protected HttpRequest getWriter() throws IOException {
        if(this.writer == null) {
            // setDoOutput must come before getOutputStream, which connects the connection, so
            // headers have to be set before the first send.
            this.getConnection().setDoOutput(true);
            // A Content-Type without a charset parameter gives null here, and CharsetWriter then
            // uses UTF-8.
            String charset = this.getParam(this.getConnection().getRequestProperty("Content-Type"), "charset");
            this.writer = new HttpRequest.CharsetWriter(this.getConnection().getOutputStream(), charset, this.bufferSize);
        }

        return this;
    }

    public HttpRequest send(CharSequence value) throws HttpRequest.HttpRequestException {
        try {
            this.getWriter();
            // Successive sends append to the same buffered writer. The body is fully written only
            // when closeOutput closes it.
            this.writer.writeString(value.toString());
            return this;
        } catch (IOException e) {
            throw new HttpRequest.HttpRequestException(e);
        }
    }

    public HttpRequest configureHostnameVerifier() {
        HttpURLConnection conn = this.getConnection();
        // Plain HTTP connections are left unchanged. For HTTPS, the installed verifier checks
        // against that connection's Host header or URL host.
        if(conn instanceof HttpsURLConnection) {
            ((HttpsURLConnection)conn).setHostnameVerifier(hostnameVerifierFor((HttpsURLConnection)conn));
        }

        return this;
    }

    public URL getUrl() {
        // This method and getMethod both open the connection if it is not yet open.
        return this.getConnection().getURL();
    }

    public String getMethod() {
        return this.getConnection().getRequestMethod();
    }

    /**
     * Source of connections for openConnection. openProxyConnection is used only when proxyHost is
     * set.
     */
    public interface ConnectionFactory {
        HttpRequest.ConnectionFactory DEFAULT = new DefaultConnectionFactory();

        HttpURLConnection openProxyConnection(URL url, Proxy proxy) throws IOException;

        HttpURLConnection openConnection(URL url) throws IOException;
    }

    /**
     * Template for tasks that compute a value and then always release a resource, turning I/O
     * failures into HttpRequestException.
     */
    protected abstract static class ResourceCallable<V> implements Callable<V> {
        /**
         * If compute throws an unchecked exception other than HttpRequestException, the flag stays
         * true and a close failure replaces that exception.
         */
        @Override
        public V call() throws HttpRequest.HttpRequestException {
            // A close failure is only reported when compute() did not already fail with an I/O error
            boolean rethrowCloseError = true;

            V result;
            try {
                // An HttpRequestException passes through unchanged, while a plain IOException is
                // wrapped.
                result = this.compute();
            } catch (HttpRequestException e) {
                rethrowCloseError = false;
                throw e;
            } catch (IOException e) {
                rethrowCloseError = false;
                throw new HttpRequestException(e);
            } finally {
                try {
                    this.closeResource();
                } catch (IOException e) {
                    if(rethrowCloseError) {
                        throw new HttpRequest.HttpRequestException(e);
                    }
                }

            }

            return result;
        }

        protected abstract V compute() throws HttpRequestException, IOException;

        protected abstract void closeResource() throws IOException;
    }

    /**
     * Closes a given Closeable after the task, flushing it first when it is Flushable.
     */
    protected abstract static class FlushCloseCallable<V> extends HttpRequest.ResourceCallable<V> {
        private final Closeable closeable;
        private final boolean closeOnFinish;

        protected FlushCloseCallable(Closeable closeable, boolean closeOnFinish) {
            this.closeable = closeable;
            this.closeOnFinish = closeOnFinish;
        }

        @Override
        protected void closeResource() throws IOException {
            // A flush failure is not caught here, so it propagates even when closeOnFinish is set.
            if(this.closeable instanceof Flushable) {
                ((Flushable)this.closeable).flush();
            }

            // closeOnFinish only decides whether close errors are ignored; the resource is closed
            // in both branches.
            if(this.closeOnFinish) {
                try {
                    this.closeable.close();
                } catch (IOException e) {
                }
            } else {
                this.closeable.close();
            }

        }
    }

    /**
     * Unchecked wrapper whose cause is always an IOException, since the only constructor takes
     * one.
     */
    public static class HttpRequestException extends RuntimeException {
        private static final long serialVersionUID = -1170466989781746231L;

        /**
         * Returns the same IOException as getIOException.
         */
        @Override
        public Throwable getCause() {
            return this.getIOException();
        }

        protected HttpRequestException(IOException cause) {
            super(cause);
        }

        public IOException getIOException() {
            return (IOException)super.getCause();
        }
    }

    /**
     * Buffered byte stream that encodes strings in a single charset chosen at construction.
     */
    public static class CharsetWriter extends BufferedOutputStream {
        private final CharsetEncoder encoder;

        public CharsetWriter(OutputStream out, String charsetName, int bufferSize) {
            super(out, bufferSize);
            // A null or empty name selects UTF-8. An unknown name makes Charset.forName throw an
            // unchecked exception here.
            this.encoder = Charset.forName(charsetOrDefault(charsetName)).newEncoder();
        }

        public HttpRequest.CharsetWriter writeString(String string) throws IOException {
            // A fresh encoder reports unmappable characters rather than substituting them, so
            // encode throws CharacterCodingException, an IOException.
            ByteBuffer bytes = this.encoder.encode(CharBuffer.wrap(string));
            // Only bytes up to limit are written, since the backing array can be larger than the
            // encoded output.
            super.write(bytes.array(), 0, bytes.limit());
            return this;
        }
    }
}
