/*
 * A request body; the constructor does not check that score lies from 1 to 5, so callers must keep
 * it in range.
 */
package com.dormevio.zhiyue.android.model.meta.serviceAccount;

/** A review of a product by the signed-in user, scored 1 to 5. */
public class PostReviewMeta {
    private final String productId;
    private final String text;
    private final int score;

    public PostReviewMeta(String productId, String text, int score) {
        this.productId = productId;
        this.text = text;
        this.score = score;
    }
}
