/*
 * An immutable record of one click, made only through build; toString gives the source, the item
 * id and the type, in that order.
 */
package com.dormevio.zhiyue.android.view.stat;

/**
 * One click for the statistics: where it was made, on which item and what kind of item.
 */
public class ClickStatistics {
    public enum Source {
        MESSAGE_NOTICE
    }

    public enum ItemType {
        UNKNOW, NORMAL, PRODUCT
    }

    private final Source source;
    private final String itemId;
    private final ItemType type;

    private ClickStatistics(Source source, String itemId, ItemType type) {
        this.source = source;
        this.itemId = itemId;
        this.type = type;
    }

    public static ClickStatistics build(Source source, String itemId, ItemType type) {
        return new ClickStatistics(source, itemId, type);
    }

    @Override
    public String toString() {
        // For example, MESSAGE_NOTICE with item "42" and PRODUCT prints as click [MESSAGE_NOTICE,
        // 42, PRODUCT]; null parts print as null.
        return "click [" + source + ", " + itemId + ", " + type + "]";
    }
}
