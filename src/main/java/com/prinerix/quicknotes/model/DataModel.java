/*
 * Holds one note's fields as public strings plus an int colour, and lets the note pass between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must keep the same
 * field order: id, name, text, date, colour, tag.
 */
package com.prinerix.quicknotes.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One note as stored in mynotes: id (the time it was saved, in ms), name, text, date, colour and
 * tag id.
 */
public class DataModel implements Parcelable {
    public String id;
    public String name;
    public String text;
    public String date;
    public int color;
    public String tag;

    /**
     * Leaves color at 0 and tag null.
     */
    public DataModel(String id, String name, String text, String date) {
        this.id = id;
        this.name = name;
        this.text = text;
        this.date = date;
    }

    public DataModel(String id, String name, String text, String date, int color, String tag) {
        this(id, name, text, date);
        this.color = color;
        this.tag = tag;
    }

    protected DataModel(Parcel in) {
        // Java evaluates arguments left to right, so the reads happen in the same order that
        // writeToParcel wrote them.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readInt(), in.readString());
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getColor() {
        return color;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(text);
        dest.writeString(date);
        dest.writeInt(color);
        dest.writeString(tag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android needs this static CREATOR to rebuild DataModel objects and arrays from a Parcel.
     */
    public static final Creator<DataModel> CREATOR = new Creator<DataModel>() {
        @Override
        public DataModel createFromParcel(Parcel in) {
            return new DataModel(in);
        }

        @Override
        public DataModel[] newArray(int size) {
            return new DataModel[size];
        }
    };
}
