/*
 * Shows images in ImageViews from an LruCache keyed by address, or on a miss from an AsyncTask on
 * the shared thread pool that opens the address with java.net.URL and decodes the stream.
 * loadImage picks between cache and fetch, and either way the result ends in
 * Fetcher.onPostExecute, which caches a bitmap, sets it on the view and tells the callback. The
 * cache and the loadEnabled flag are shared by every Fetcher of one loader.
 */
package com.dormevio.zhiyue.android.utils.bitmap;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads images from their addresses in the background into image views, keeping the recent ones
 * in memory.
 */
public class BitmapLoader {
    /**
     * sizeOf is not overridden, so the LruCache counts entries: the 33rd distinct address pushes
     * out the one used least recently.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(32);
    private volatile boolean loadEnabled = true;

    /** Whether images are fetched; while not, only those in memory show. */
    public void setLoadEnabled(boolean loadEnabled) {
        this.loadEnabled = loadEnabled;
    }

    /**
     * Shows the image of url in view, from memory when it is there; the callback is told once the
     * fetch ends, with null when the image could not be had.
     */
    public void loadImage(String url, ImageView view, Fetcher.Callback callback) {
        Fetcher fetcher = new Fetcher(this, url, view, callback);
        Bitmap cached = url == null ? null : cache.get(url);
        // A hit, a null url or disabled loading all skip the network and run onPostExecute at once
        // on the caller's thread. With nothing cached, the view is left as it was and the callback
        // gets null.
        if (cached != null || url == null || !loadEnabled) {
            fetcher.onPostExecute(cached);
        } else {
            fetcher.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /** One image's fetch. */
    public static class Fetcher extends AsyncTask<Void, Void, Bitmap> {
        final BitmapLoader loader;
        final String url;
        final ImageView view;
        final Callback callback;

        Fetcher(BitmapLoader loader, String url, ImageView view, Callback callback) {
            this.loader = loader;
            this.url = url;
            this.view = view;
            this.callback = callback;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            try (InputStream in = new URL(url).openStream()) {
                return BitmapDecoder.decodeStream(in);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                loader.cache.put(url, bitmap);
                view.setImageBitmap(bitmap);
            }
            if (callback != null) {
                callback.onFetched(this, bitmap);
            }
        }

        /** Told when a fetch ends. */
        public abstract static class Callback {
            public abstract void onFetched(Fetcher fetcher, Bitmap bitmap);
        }
    }
}
