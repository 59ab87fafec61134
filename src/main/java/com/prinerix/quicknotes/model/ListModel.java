/*
 * Immutable pair of an int id and a title; only the title has a getter.
 */
package com.prinerix.quicknotes.model;

/**
 * One row of list_title.
 */
public class ListModel {
    private int id;
    private String title;

    public ListModel(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
