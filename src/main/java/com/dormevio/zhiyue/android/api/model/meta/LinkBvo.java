/*
 * Link record sent by the server: a type string, an ID and a string map. It is exposed through
 * Linkable so that link handling can route on type and ID. needLoginIn marks a fixed set of
 * account-related link types as needing a signed-in user.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.commen.LinkDefs.LinkType;
import com.dormevio.zhiyue.android.view.commen.LinkDefs.Linkable;

import java.util.Map;

public class LinkBvo implements Linkable {

    String type;
    String id;

    Map<String, String> data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Map<String, String> getData() {
        return data;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }

    @Override
    public String getLinkType() {
        return type;
    }

    @Override
    public String getLinkId() {
        return id;
    }

    @Override
    public String getClipId() {
        // A link never carries a clip, so this is null for every instance.
        return null;
    }

    @Override
    public boolean needLoginIn() {
        // True only when the type equals the value of one of these eleven LinkType entries. Any
        // other string, including one that LinkType does not define, returns false. Adding a type
        // that needs sign-in means adding it to this chain.
        if ( StringUtils.equals(type, LinkType.nick.getValue()) ||
                StringUtils.equals(type, LinkType.passwd.getValue()) ||
                StringUtils.equals(type, LinkType.phone.getValue()) ||
                StringUtils.equals(type, LinkType.avatar.getValue()) ||
                StringUtils.equals(type, LinkType.region.getValue()) ||
                StringUtils.equals(type, LinkType.birth.getValue()) ||
                StringUtils.equals(type, LinkType.score.getValue()) ||
                StringUtils.equals(type, LinkType.scoreMall.getValue()) ||
                StringUtils.equals(type, LinkType.wallet.getValue()) ||
                StringUtils.equals(type, LinkType.whoviewme.getValue()) ||
                StringUtils.equals(type, LinkType.invite.getValue())) {
            return true;
        }
        return false;
    }

    /**
     * Returns the same map as getData, not a copy; MixFeedItemBvo.getLinkData passes it on
     * unchanged.
     */
    public Map<String, String> getLinkData() {
        return data;
    }

}
