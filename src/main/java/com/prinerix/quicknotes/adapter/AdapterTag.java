/*
 * RecyclerView adapter over a list of tags that it holds by reference from the caller. Each holder
 * gets the header text size preference and the click callback. removeTag keeps a copy of the
 * removed tag and drops it from the list only, without touching the database. stopRemoveTag writes
 * that copy into table_tag inside a transaction and adds it back to the list. setTagModel appends
 * a new tag.
 */
package com.prinerix.quicknotes.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerix.quicknotes.R;
import com.prinerix.quicknotes.adapter.viewHolders.TagViewHolder;
import com.prinerix.quicknotes.db.DataBase;
import com.prinerix.quicknotes.mInterface.OnCallbackAdapterTag;
import com.prinerix.quicknotes.model.TagModel;

import java.util.List;

public class AdapterTag extends RecyclerView.Adapter<TagViewHolder> {
    private List<TagModel> list;
    private Context context;
    private int mSizeText;
    private TagModel tagModel;

    private OnCallbackAdapterTag onCallbackAdapterTag;

    public AdapterTag(Context context, List<TagModel> list, OnCallbackAdapterTag onCallbackAdapterTag) {
        this.list = list;
        this.context = context;
        String textSize = PreferenceManager.getDefaultSharedPreferences(this.context).
                getString("text_size_header", "18");
        mSizeText = Integer.parseInt(textSize);
        this.onCallbackAdapterTag = onCallbackAdapterTag;
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context  = parent.getContext();
        View statusContainer = LayoutInflater.from(context).inflate(R.layout.custom_tag, parent, false);
        TagViewHolder holder = new TagViewHolder(statusContainer, mSizeText, onCallbackAdapterTag);
        return holder;
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        holder.bind(list.get(position));
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setData(List<TagModel> list){
        this.list = list;
        notifyDataSetChanged();
    }

    public void removeTag(TagModel ob){
        // Only the most recent removal is remembered, and stopRemoveTag needs at least one prior
        // removeTag call, or tagModel is still null.
        tagModel = new TagModel(ob.getId(), ob.getTitle());
        // List.remove drops the first element equal to ob under TagModel's equals.
        list.remove(ob);
        notifyDataSetChanged();
    }

    // puts the last removed tag back
    public void stopRemoveTag(){
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase dbh = dataBase.getReadableDatabase();
        // If the insert throws, the transaction ends without success and nothing is written, but
        // the tag is still added back to the list below.
        dbh.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("id",tagModel.getId());
            cv.put("title",tagModel.getTitle());
            dbh.insert(
                    "table_tag",    //таблица
                    null,
                    cv
            );
            dbh.setTransactionSuccessful();
            cv.clear();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (dbh != null) {
                dbh.endTransaction();
            }
        }
        dataBase.close();
        // The restored tag goes to the end of the list, not back to the position it was removed
        // from.
        list.add(tagModel);
        notifyDataSetChanged();
    }

    public void setTagModel( TagModel ob){
        // This only updates the shown list; no database write happens here.
        list.add(ob);
        notifyDataSetChanged();
    }

}
