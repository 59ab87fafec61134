/*
 * One-method callback that passes an index tag string to its implementer.
 */
package com.prinerix.quicknotes.mInterface;

public interface OnCallbackAdapterDialog {
    void setIndexTag(String indexTag);
}
