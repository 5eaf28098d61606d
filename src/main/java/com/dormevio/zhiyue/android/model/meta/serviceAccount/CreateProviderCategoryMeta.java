/*
 * A request body holding only the category name, set once by the constructor.
 */
package com.dormevio.zhiyue.android.model.meta.serviceAccount;

/** A new service category of the signed-in user's provider. */
public class CreateProviderCategoryMeta {
    private final String name;

    public CreateProviderCategoryMeta(String name) {
        this.name = name;
    }
}
