package com.alvolio.music.modules.practice.beans;

/**
 * An item with its position in the original list.
 */
public class ItemWrapper<T> {

    public int index;
    public T item;

    public ItemWrapper(int index, T item) {
        this.index = index;
        this.item = item;
    }
}
