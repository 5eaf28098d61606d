/*
 * Uploads one image draft by shrinking it to a temporary JPEG and passing that file to
 * UploadHelper. The result, whether success or a coded error, comes back in an Upload holder.
 */
package com.dormevio.zhiyue.android.service.draft;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.model.meta.draft.ImagePostResult;
import com.dormevio.zhiyue.android.utils.upload.UploadHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Uploads a draft's image: a copy no larger than MAX_SIDE pixels a side is written as a JPEG to
 * the cache folder and sent. An image that cannot be read gets an error result.
 */
public class ImageUploader {
    /**
     * Longest side allowed after power-of-two downsampling.
     */
    static final int MAX_SIDE = 1280;
    private final String cacheDirPath;
    private final UploadHelper uploadHelper;

    /** One image's upload. */
    public static class Upload {
        public ImagePostResult postResult;
    }

    public ImageUploader(String cacheDirPath, UploadHelper uploadHelper) {
        this.cacheDirPath = cacheDirPath;
        this.uploadHelper = uploadHelper;
    }

    public Upload upload(ImageDraftImpl image) {
        Upload upload = new Upload();
        // nanoTime gives each copy its own file name in the cache folder.
        File copy = new File(cacheDirPath, "upload-" + System.nanoTime() + ".jpg");
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image's size and allocates no pixels.
            options.inJustDecodeBounds = true;
            decode(image, options);
            options.inSampleSize = 1;
            // Doubles the sample size until the longest side fits. For 4000x3000 the longest side
            // goes 4000, 2000, 1000, so sample 4 decodes a 1000x750 bitmap. A file whose size
            // cannot be read leaves the sample at 1, and the second decode then returns null.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = decode(image, options);
            if (bitmap == null) {
                // An undecodable image is reported with code -3, which keeps it apart from the -1
                // used for I/O failures.
                upload.postResult = new ImagePostResult(new ActionMessage(-3, "图片无法读取"));
                return upload;
            }
            try (FileOutputStream out = new FileOutputStream(copy)) {
                // Writes a JPEG at quality 85; try-with-resources closes the stream before the
                // upload reads the file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            }
            upload.postResult = new ImagePostResult(uploadHelper.uploadImage(copy));
        } catch (IOException e) {
            upload.postResult = new ImagePostResult(new ActionMessage(-1, e.getMessage()));
        } finally {
            // The temporary copy is deleted on every path, including failures that happen before
            // it was written.
            copy.delete();
        }
        return upload;
    }

    private static Bitmap decode(ImageDraftImpl image, BitmapFactory.Options options) throws IOException {
        try (InputStream in = new FileInputStream(image.getPath())) {
            // Each decode opens a fresh stream, because the first pass consumes the previous one.
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
