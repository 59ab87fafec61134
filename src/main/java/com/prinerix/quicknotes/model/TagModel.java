/*
 * Carries a tag's id and title plus a mutable check flag, and can be passed between components as
 * a Parcelable. The parcel holds the id, then the title, then the flag as a single byte.
 */
package com.prinerix.quicknotes.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One tag of table_tag; check marks it as picked in the tag dialog.
 */
public class TagModel implements Parcelable {
    private String id;
    private String title;
    private boolean check;

    /**
     * check starts false here.
     */
    public TagModel(String id, String title) {
        this.id = id;
        this.title = title;
    }

    protected TagModel(Parcel in) {
        this(in.readString(), in.readString());
        // Read after the two strings to match writeToParcel; any non-zero byte counts as checked.
        check = in.readByte() != 0;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeByte((byte) (check ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild TagModel objects and arrays from a Parcel.
     */
    public static final Creator<TagModel> CREATOR = new Creator<TagModel>() {
        @Override
        public TagModel createFromParcel(Parcel in) {
            return new TagModel(in);
        }

        @Override
        public TagModel[] newArray(int size) {
            return new TagModel[size];
        }
    };
}
