/*
 * Wraps a generic list in lists, which is null until setLists; the element type T is left to the
 * caller.
 */
package com.kj.beautypart.dynamic.model;

import java.util.List;

public class CommentTwoLevelBean<T> {
    private List<T> lists;

    public List<T> getLists() {
        return lists;
    }

    public void setLists(List<T> lists) {
        this.lists = lists;
    }
}
