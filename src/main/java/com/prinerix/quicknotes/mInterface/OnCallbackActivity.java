package com.prinerix.quicknotes.mInterface;

/**
 * What the fragments ask of MainActivity.
 */
public interface OnCallbackActivity {
    void showListItemsByTag(String tag);

    void writeNotes(String path);
}
