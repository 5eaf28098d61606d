/*
 * Reuses the article-card binding of CustomizeMessageItemProvider, then removes its image view for
 * title-only messages.
 */
package com.dormevio.zhiyue.android.utils.im;

import android.view.View;

import com.dormevio.zhiyue.android.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;

/**
 * Shows a Customize3OnlyTextMessage as the article card without its image.
 */
@ProviderTag(messageContent = Customize3OnlyTextMessage.class)
public class Customize3OnlyTextMessageItemProvider extends CustomizeMessageItemProvider {

    @Override
    public void bindView(View v, int position, CustomizeMessage content, UIMessage message) {
        super.bindView(v, position, content, message);
        // The image is hidden after super has bound the card. GONE, unlike INVISIBLE, also frees
        // the image's space.
        v.findViewById(R.id.iv_icm_img).setVisibility(View.GONE);
    }
}
