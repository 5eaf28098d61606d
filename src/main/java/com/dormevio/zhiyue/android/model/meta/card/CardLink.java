/*
 * A singly linked list of feed entries with head and tail pointers, plus the page data that
 * CardMetaBuilder sets. append adds at the tail in constant time, remove unlinks the first node
 * whose data is the very same object, and reset clears everything except the clip id.
 */
package com.dormevio.zhiyue.android.model.meta.card;

import com.dormevio.zhiyue.android.api.model.meta.HeadLine;
import com.dormevio.zhiyue.android.model.meta.link.LinkNode;
import com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicListBean;

import java.util.List;

/**
 * A clip's feed as loaded so far: its cards in a linked list, the page's headlines, tags and
 * subject, and the cursor of the next page (null at the end).
 */
public class CardLink {

    /** How a clip's cards are shown. */
    public enum ShowType {
        NORMAL, GRID, GRID_NO_TITLE, SPTOPIC
    }

    private final String clipId;
    private LinkNode<Object> first;
    /**
     * Invariant: first and last are either both null or both set, and last has no next node.
     */
    private LinkNode<Object> last;
    private List<HeadLine> headLines;
    private List<TagInfo> tagInfos;
    private TopicListBean subject;
    private String next;

    public CardLink(String clipId) {
        this.clipId = clipId;
    }

    public void reset() {
        first = last = null;
        headLines = null;
        tagInfos = null;
        subject = null;
        next = null;
    }

    public LinkNode<Object> first() {
        return first;
    }

    public void append(Object data) {
        LinkNode<Object> node = new LinkNode<Object>(data);
        if (first == null) {
            first = node;
        } else {
            // Relies on last being set whenever first is; reset and remove keep the two in step.
            last.setNext(node);
        }
        last = node;
    }

    public void remove(Object data) {
        LinkNode<Object> before = null;
        for (LinkNode<Object> n = first; n != null; before = n, n = n.getNext()) {
            // Compares by identity, not equals, so the caller must pass the exact object that was
            // appended.
            if (n.getData() == data) {
                if (before == null) {
                    first = n.getNext();
                } else {
                    before.setNext(n.getNext());
                }
                // Removing the tail moves last back to its predecessor, or to null when the list
                // becomes empty; for example, removing C from A, B, C leaves last at B.
                if (n == last) {
                    last = before;
                }
                return;
            }
        }
    }

    public List<HeadLine> getHeadLines() {
        return headLines;
    }

    public void setHeadLines(List<HeadLine> headLines) {
        this.headLines = headLines;
    }

    public List<TagInfo> getTagInfos() {
        return tagInfos;
    }

    public void setTagInfos(List<TagInfo> tagInfos) {
        this.tagInfos = tagInfos;
    }

    public TopicListBean getSubject() {
        return subject;
    }

    public void setSubject(TopicListBean subject) {
        this.subject = subject;
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }
}
