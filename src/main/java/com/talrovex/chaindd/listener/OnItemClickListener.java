package com.talrovex.chaindd.listener;

public interface OnItemClickListener {
    /**
     * The int is the position of the clicked item; type tells a delete from an ordinary click.
     */
    void onClick(int position, ClickType type);

    enum ClickType {DELETE, ONCLICK}
}
