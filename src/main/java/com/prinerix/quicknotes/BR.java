/*
 * Numeric ids for bindable names, each equal to that name's index in the mapper's key array.
 */
package com.prinerix.quicknotes;

public class BR {
  public static final int _all = 0;

  public static final int clicker = 1;

  public static final int mTagModel = 2;
}
