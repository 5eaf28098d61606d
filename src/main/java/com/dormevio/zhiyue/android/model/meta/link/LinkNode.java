/*
 * A generic node whose data is fixed at construction while the next link can change; hasNext is
 * only a null check on that link, so the last node has next null. next is package-private, so
 * classes in this package can link nodes without setNext.
 */
package com.dormevio.zhiyue.android.model.meta.link;

/**
 * A node of a singly linked list: its data and the node after it.
 */
public class LinkNode<T> {
    private final T data;
    LinkNode<T> next;

    public LinkNode(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public boolean hasNext() {
        return next != null;
    }

    public LinkNode<T> getNext() {
        return next;
    }

    public void setNext(LinkNode<T> next) {
        this.next = next;
    }
}
