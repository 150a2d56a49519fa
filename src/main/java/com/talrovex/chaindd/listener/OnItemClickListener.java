package com.talrovex.chaindd.listener;

public interface OnItemClickListener {
    /**
     * The int is passed as object; type tells a delete from an ordinary click.
     */
    void onClick(int object, ClickType type);

    enum ClickType {DELETE, ONCLICK}
}
