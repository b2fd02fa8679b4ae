package com.alvolio.music.interfaces;

/**
 * A tapped cell of a question grid.
 */
public interface OnGridItemClickListener<T> {

    void onGridItemClick(T item, int position);
}
