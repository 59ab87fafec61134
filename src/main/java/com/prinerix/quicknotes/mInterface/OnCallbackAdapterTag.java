/*
 * Callback for a tag item's click, given an index, and its long click, given the TagModel.
 */
package com.prinerix.quicknotes.mInterface;

import com.prinerix.quicknotes.model.TagModel;

public interface OnCallbackAdapterTag {
    void AdapterClick(String index);

    void AdapterLongClick(TagModel ob);
}
