/*
 * One-method callback, OnUpdateUI, with no arguments and no result.
 */
package com.prinerix.quicknotes.mInterface;

public interface OnUpdateUI {
    void OnUpdateUI();
}
