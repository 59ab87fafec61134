package com.prinerix.quicknotes.mInterface;

public interface OnCallbackAdapter {
    /**
     * A note with this id was swiped to the bin.
     */
    void AdapterClick(String id);
}
