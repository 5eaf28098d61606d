/*
 * Glide request listener for the splash image. Once the bitmap loads, the resource's splash value,
 * width, height and time are saved to the splash store. A failed load saves nothing.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dormevio.zhiyue.android.api.model.meta.AppResource;

class SplashImageListener implements RequestListener<String, Bitmap> {

    final AppResource resource;
    final SplashActivityBase base;

    SplashImageListener(SplashActivityBase base, AppResource resource) {
        this.base = base;
        this.resource = resource;
    }

    @Override
    public boolean onResourceReady(Bitmap bitmap, String model, Target<Bitmap> target,
                     boolean isFromMemoryCache, boolean isFirstResource) {
        // The bitmap itself is not stored here; only the resource's fields are written.
        base.zhiyueApplication.getAppConfig().getSplashStore().saveSplash(this.resource.getSplash(), this.resource.getSplashWidth(), this.resource.getSplashHeight(), this.resource.getSplashTime());
        // Returning false in both callbacks lets Glide deliver the bitmap or the error to the
        // target as usual.
        return false;
    }

    @Override
    public boolean onException(Exception e, String model, Target<Bitmap> target,
                     boolean isFirstResource) {
        return false;
    }

}
