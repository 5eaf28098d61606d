/*
 * Feed item for a headline: an item ID, a large-image ID, a title, image info, a card atom and an
 * untyped extra value, on top of the mixed-feed item fields it inherits. Its equals compares
 * content rather than identity. Two headlines match when the three text fields match after blank
 * values become empty strings, the atoms' article content lengths match, and the image infos
 * match. toString prints the text fields and the image info for logging.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.io.Serializable;

public class HeadLine extends MixFeedItemBvo implements Serializable {

    String  itemId;    //(string, optional): 文章内容ID ,
    String  imageId;   //(string, optional): 头条内容大图ID ,
    String  title;     //(string, optional): 文章标题 ,
    ImageInfo imageInfo; //(optional): Image ,
    /**
     * Kept only for callers; equals and toString never look at it.
     */
    Object extraInfo;

    public CardMetaAtom getAtom() {
        return atom;
    }

    public void setAtom(CardMetaAtom atom) {
        this.atom = atom;
    }

    /**
     * Only the length of the atom's article content takes part in equals, through contentEquals.
     */
    CardMetaAtom atom;

    
    @Override
    public String toString() {
        return "itemId = " + itemId+"\n"
                    + "imageId = "+imageId+"\n"
                    + "title = "+title+"\n"
                    + "imageInfo"+imageInfo;
    }

    @Override
    public boolean equals(Object o) {
        boolean ret = false;

        // A null argument or an object of another class becomes null here, so equals returns false
        // without throwing.
        HeadLine hl = o instanceof HeadLine ? (HeadLine) o : null;
        if (hl != null) {
            // Getters map blank values to "", so both sides are compared through them.
            ret = (hl.getItemId().equals(this.getItemId()) &&
                            hl.getImageId().equals(this.getImageId()) &&
                            hl.getTitle().equals(this.getTitle()) &&
                            contentEquals(hl)
            ) ? true : false;
            // The image info is checked only after every other field matches, and its result is
            // returned in place of ret. Example: both sides have null image info, so the result is
            // true; one side has info and the other has none, so ImageInfo's own equals decides.
            if (ret) {
                if (hl.getImageInfo() == null) {
                    return this.imageInfo == null;
                } else {
                    return hl.getImageInfo().equals(this.imageInfo);
                }
            }
        }

        return ret;
    }

    /**
     * Compares only the lengths of the two atoms' article contents, not the text. A missing atom,
     * article or content counts as -1. Example: two headlines with no atom give -1 and -1, so they
     * match; a content length of 0 against a missing atom gives 0 against -1, so they don't.
     */
    private boolean contentEquals(HeadLine hl) {
        if (hl == null) {
            return false;
        }
        int length = (atom!=null && atom.getArticle()!=null && atom.getArticle().getContent()!=null) ? atom.getArticle().getContent().getLength() : -1;
        int tarLen = (hl.atom!=null && hl.atom.getArticle()!=null && hl.atom.getArticle().getContent()!=null) ? hl.atom.getArticle().getContent().getLength() : -1;
        if (length!= tarLen) {
            return false;
        }
        return true;
    }

    public String getItemId() {
        // Null or blank IDs come back as "", so equals can call equals on the result without a
        // null check; the same holds for getImageId and getTitle.
        return StringUtils.isBlank(itemId) ? "" : itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getImageId() {
        return StringUtils.isBlank(imageId) ? "" : imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getTitle() {
        return StringUtils.isBlank(title) ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    public Object getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Object extra) {
        this.extraInfo = extra;
    }
}
