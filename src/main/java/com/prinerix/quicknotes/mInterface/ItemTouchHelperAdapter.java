package com.prinerix.quicknotes.mInterface;

/**
 * What a list does when one of its cards is dragged or swiped.
 */
public interface ItemTouchHelperAdapter {
    boolean onItemMove(int fromPoosition, int toPosition);

    void onItemDismiss(int position);

    void onItemEdite(int position);
}
