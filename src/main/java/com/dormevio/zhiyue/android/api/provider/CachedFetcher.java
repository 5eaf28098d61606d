/*
 * Base for loaders that get one piece of text from the server or from a local store in the order a
 * FetchPolicy chooses, then parse it. fetch dispatches on the policy to fetchRemote, which
 * fetches, stores and parses, or to parseStored, which reads and parses. Blank text from either
 * side counts as nothing found. The default hooks return null, so a side that a subclass does not
 * implement behaves as empty.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.core.exception.DataParserException;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.utils.Log;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.io.IOException;

import org.apache.http.HttpException;

/**
 * Fetches one piece of content from the server or from its local store, as a FetchPolicy says.
 * A remote answer is stored, then parsed; stored content is parsed the same way.
 * <p>
 * Subclasses override one of the hook sets: getContentFromInternet / readContentFromStore /
 * getContentName, or fetchContent / readStoredContent / cacheKey, and parseContent or
 * parseResponse. The hooks of one set fall through to the other, so each subclass's own hooks run.
 */
public abstract class CachedFetcher {
    private static final String LOG_TAG = "CachedFetcher";

    protected final SystemManagers systemManagers;

    protected CachedFetcher(SystemManagers systemManagers) {
        this.systemManagers = systemManagers;
    }

    public enum FetchPolicy {
        /** The store only. */
        LOCAL,
        /** The store, and the server when nothing is stored. */
        LOCAL_FIRST,
        /** The server, and the store when the server fails. */
        REMOTE_FIRST,
        /** The server only. */
        REMOTE_ONLY
    }

    /**
     * Tells a caller how its content was fetched.
     */
    public static class FetchState {
        public boolean fromRemote;
        public boolean fromInternet;
        public boolean fromStore;
        FetchPolicy policy;

        public void setPolicy(FetchPolicy policy) {
            this.policy = policy;
        }

        /**
         * Alias of setPolicy; both write the same package-private field.
         */
        public void setFetchPolicy(FetchPolicy policy) {
            setPolicy(policy);
        }
    }

    /**
     * Same as fetch, for callers that use the execute name.
     */
    public Object execute(FetchPolicy policy) throws HttpException, IOException, DataParserException {
        return fetch(policy);
    }

    /**
     * Returns the parsed content, or null when the policy finds none. Under REMOTE_FIRST a failed
     * request falls back to the store, and its error is thrown when nothing is stored either.
     */
    public Object fetch(FetchPolicy policy) throws HttpException, IOException, DataParserException {
        // The key and the policy are logged before any work, so even a failing fetch leaves a
        // trace.
        Log.d(LOG_TAG, cacheKey() + " " + policy);
        try {
            switch (policy) {
                case LOCAL:
                    return parseStored();
                case LOCAL_FIRST:
                    Object local = parseStored();
                    // Stored content wins. The server is asked only when the store is blank, and
                    // the server's answer is then stored as well.
                    return local != null ? local : fetchRemote();
                case REMOTE_FIRST:
                    try {
                        Object remote = fetchRemote();
                        if (remote != null) {
                            return remote;
                        }
                        // A blank server answer is not an error: the stored copy is used instead,
                        // or null when that is blank too.
                        return parseStored();
                    } catch (HttpException | IOException e) {
                        Object stored = parseStored();
                        if (stored == null) {
                            // The original failure is rethrown so the caller learns why the server
                            // failed instead of getting null. An IOException thrown by parseStored
                            // itself would replace it.
                            throw e;
                        }
                        return stored;
                    }
                // REMOTE_ONLY takes this path, as would any constant without its own case.
                default:
                    return fetchRemote();
            }
        } catch (HttpException | IOException | DataParserException e) {
            throw e;
        } catch (Exception e) {
            // Any other failure, including a runtime error in a hook, becomes a
            // DataParserException prefixed with the key. For example, a NullPointerException
            // without a message gives "resource-a1: null".
            throw new DataParserException(cacheKey() + ": " + e.getMessage(), e);
        }
    }

    private Object fetchRemote() throws Exception {
        String content = fetchContent();
        // A blank answer returns null without storing anything, so it never overwrites content
        // already stored.
        if (StringUtils.isBlank(content)) {
            return null;
        }
        // The text is stored before parsing, so an answer that fails to parse is still kept while
        // the exception propagates.
        storeContent(content);
        return parseResponse(content);
    }

    private Object parseStored() throws Exception {
        String content = readStoredContent();
        // Stored text goes through the same parseResponse as a remote answer; blank text yields
        // null.
        return StringUtils.isBlank(content) ? null : parseResponse(content);
    }

    /**
     * Single parsing entry point for both sources. It defaults to parseContent, so overriding
     * either one changes how content is parsed.
     */
    protected Object parseResponse(String content) throws Exception {
        return parseContent(content);
    }

    protected Object parseContent(String content) throws Exception {
        // By default the raw text itself is the result, so a subclass that overrides no parse hook
        // gets the string back.
        return content;
    }

    protected String fetchContent() throws Exception {
        // Delegates to getContentFromInternet, so a subclass that overrides either name is still
        // called.
        return getContentFromInternet();
    }

    protected String getContentFromInternet() throws Exception {
        // Returns null by default, which fetchRemote treats as no answer.
        return null;
    }

    /**
     * The one hook every subclass must write; it only ever receives non-blank remote text.
     */
    protected abstract void storeContent(String content) throws Exception;

    protected String readStoredContent() throws Exception {
        // Delegates to readContentFromStore, which returns null by default, so an unimplemented
        // store reads as empty.
        return readContentFromStore();
    }

    protected String readContentFromStore() throws Exception {
        return null;
    }

    protected String cacheKey() {
        // The key defaults to the simple class name, so all instances of one subclass share a key
        // unless they override it, as AppResourceProvider does by adding the app id.
        return getContentName();
    }

    protected String getContentName() {
        return getClass().getSimpleName();
    }
}
