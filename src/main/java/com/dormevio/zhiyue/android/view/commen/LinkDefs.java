/*
 * Groups the link type strings with the Linkable contract. Callers such as FeedItemNavigator
 * compare an item's getLinkType() with a constant's getValue() to pick a screen.
 */
package com.dormevio.zhiyue.android.view.commen;

/**
 * Link kinds and the interface of things that link somewhere.
 */
public class LinkDefs {

    /**
     * Link types; each value is the type string the server sends, equal to the constant's name.
     */
    public enum LinkType {
        article("article"),
        nick("nick"),
        passwd("passwd"),
        phone("phone"),
        avatar("avatar"),
        region("region"),
        birth("birth"),
        score("score"),
        scoreMall("scoreMall"),
        wallet("wallet"),
        whoviewme("whoviewme"),
        invite("invite");

        private final String value;

        LinkType(String value) {
            this.value = value;
        }

        /**
         * Callers match on this string, so renaming a constant keeps matching intact only while
         * its value string stays the same.
         */
        public String getValue() {
            return value;
        }
    }

    /**
     * Something that opens a link: its type, target id, clip id, and whether it needs a login.
     */
    public interface Linkable {
        String getLinkType();

        String getLinkId();

        String getClipId();

        boolean needLoginIn();
    }
}
