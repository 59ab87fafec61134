/*
 * Forwards ItemTouchHelper gestures on a RecyclerView to an ItemTouchHelperAdapter, turning holder
 * objects into adapter positions. Drags are only vertical, and swipes are horizontal in both
 * directions; onSwiped decides which swipe direction means dismiss and which means edit.
 */
package com.prinerix.quicknotes.mInterface;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Drag up or down moves a card, a swipe to the left dismisses it and a swipe to the right edits it.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final ItemTouchHelperAdapter adapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning the adapter's answer tells ItemTouchHelper whether the move took place.
        return adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Any direction but START, which with these flags can only be END, goes to edit.
        if (direction == ItemTouchHelper.START) {
            adapter.onItemDismiss(viewHolder.getAdapterPosition());
        } else {
            adapter.onItemEdite(viewHolder.getAdapterPosition());
        }
    }
}
