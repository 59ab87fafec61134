package com.prinerix.quicknotes.mInterface;

public interface OnCallbackAdapterDialog {
    void getIndexTag(String indexTag);
}
