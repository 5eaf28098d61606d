package com.dormevio.zhiyue.android.utils.im;

import io.rong.imkit.model.ProviderTag;

/**
 * Shows a Customize3ImageTextMessage as the article card, its image and title.
 */
@ProviderTag(messageContent = Customize3ImageTextMessage.class)
public class Customize3ImageTextMessageItemProvider extends CustomizeMessageItemProvider {
}
