package com.dormevio.zhiyue.android.utils.im;

import io.rong.imkit.model.ProviderTag;

/**
 * Shows a Customize2Message as the article card.
 */
@ProviderTag(messageContent = Customize2Message.class)
public class Customize2MessageItemProvider extends CustomizeMessageItemProvider {
}
