/*
 * RecyclerView adapter for notes. It holds the full list and a shown list, and the holders draw
 * from the shown list. filter and filterColor rebuild the shown list from the full list. A drag
 * swaps notes and reassigns ids by position, then saves them so the new order persists. A swipe
 * deletes the note from the database and from both lists, and remembers it so addDeletedObj can
 * put it back. Edit opens OpenNote with the note as a parcelable extra.
 */
package com.prinerix.quicknotes.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerix.quicknotes.R;
import com.prinerix.quicknotes.adapter.viewHolders.NotesViewHolder;
import com.prinerix.quicknotes.comparator.NotesComparator;
import com.prinerix.quicknotes.db.DataBase;
import com.prinerix.quicknotes.mInterface.ItemTouchHelperAdapter;
import com.prinerix.quicknotes.mInterface.OnCallbackAdapter;
import com.prinerix.quicknotes.model.DataModel;
import com.prinerix.quicknotes.ui.activity.OpenNote;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdapterNotes extends RecyclerView.Adapter<NotesViewHolder> implements ItemTouchHelperAdapter  {
    private Context context;
    private List<DataModel> dataModels;
    private List<DataModel> dataModelsFilter;
    private DataBase db ;
    private DataModel delObj = null;
    private int pos = 0 ;
    private  SQLiteDatabase dbh;
    private int size;
    private OnCallbackAdapter onCallbackAdapter;

    /**
     * Opens a writable database at construction. The header text size preference defaults to "18";
     * a non-numeric stored value makes parseInt throw NumberFormatException.
     */
    public AdapterNotes(Context context, OnCallbackAdapter onCallbackAdapter) {
        this.context = context;
        dataModels = new ArrayList<>();
        // Until setData runs, both fields refer to the same list.
        dataModelsFilter = dataModels;
        db = new DataBase(context);
        dbh = db.getWritableDatabase();
        String textSize = PreferenceManager.getDefaultSharedPreferences(this.context).getString("text_size_header", "18");
        size = Integer.parseInt(textSize);
        this.onCallbackAdapter = onCallbackAdapter;
    }

    @Override
    public NotesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       Context context  = parent.getContext();
      View statusContainer = LayoutInflater.from(context).inflate(R.layout.custom_notes_layout, parent, false);
       NotesViewHolder holder = new NotesViewHolder(statusContainer,dataModelsFilter);
       return holder;
    }

    @Override
    public void onBindViewHolder(NotesViewHolder holder, int position) {
        // The holder gets the current shown list on every bind, because setData replaces the list
        // object that was handed to the holder when it was created.
        holder.setList(dataModelsFilter);
        holder.bind(dataModelsFilter.get(position));
    }

    @Override
    public int getItemCount() {
        return dataModelsFilter.size();
    }

    @Override
    public boolean onItemMove(int fromPoosition, int toPosition) {
        // The ids are captured in display order before the swap. Example: [A id1, B id2] becomes
        // [B, A] after the swap, and the loop then gives B id1 and A id2.
        ArrayList<String> id_list = new ArrayList<>();

        for(DataModel ob : dataModelsFilter){
            id_list.add(ob.id);
        }
        Collections.swap(dataModelsFilter, fromPoosition, toPosition);
        // the ids keep their old order, the notes take the new one
        for (int i = 0; i < dataModelsFilter.size(); i++){

            String id = id_list.get(i);

            DataModel dataModel =  dataModelsFilter.get(i);
            dataModel.setId(id);
        }
        // the full list takes the stored order too, so the filters rebuild the shown list from it
        Collections.sort(dataModels, new NotesComparator());
        // The cast holds because the constructor and setData both make the shown list an
        // ArrayList, and the filters only clear and refill it.
        db.saveDragAndDropNotes((ArrayList<DataModel>) dataModelsFilter);
        notifyItemMoved(fromPoosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // The note is removed from the full list by object, not by index, because under a filter
        // its index there can differ from position.
        DataModel obj = dataModelsFilter.get(position);
        delObj = obj;
        // Only the last dismissed note and its position are kept; each new dismiss overwrites
        // them. The callback receives the deleted note's id.
        pos = position;
        db.deleteNote2(String.valueOf(obj.id));
        dataModelsFilter.remove(position);
        dataModels.remove(obj);
        onCallbackAdapter.AdapterClick(delObj.id);
        notifyItemRemoved(position);
    }

    @Override
    public void onItemEdite(int position) {
        DataModel obj = dataModelsFilter.get(position);
        Intent intent = new Intent(context, OpenNote.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_note", obj);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void setData(List<DataModel> data) {
        dataModels = data;
        dataModelsFilter = new ArrayList<>();
        dataModelsFilter.addAll(data);
        notifyDataSetChanged();
    }

    public void addDeletedObj(){
        // The index saved from the shown list is used for both lists. An index larger than either
        // list's size makes add throw IndexOutOfBoundsException.
        dataModels.add(pos,  delObj);
        dataModelsFilter.add(pos, delObj);
        notifyDataSetChanged();
    }

    public void filterColor(int  color){
        dataModelsFilter.clear();

        // A color of -1 means no color filter, so every note is shown. Any other value keeps only
        // notes whose color equals it exactly.
        if(color==-1){
           dataModelsFilter.addAll(dataModels);
           notifyDataSetChanged();
        }else {
            for (DataModel ob : dataModels) {
                if (ob.getColor() == color) {
                    dataModelsFilter.add(ob);
                }
            }
            notifyDataSetChanged();
        }

    }

    public void filter(String s){
        dataModelsFilter.clear();
        // A null or empty query shows every note. Otherwise the match is a case-insensitive
        // substring of the name, so "shop" matches "Shopping list".
        if(TextUtils.isEmpty(s)){
            dataModelsFilter.addAll(dataModels);
        }else {
            for (DataModel ob : dataModels){
                if(ob.name.toLowerCase().contains(s.toLowerCase())){
                    dataModelsFilter.add(ob);
                }
            }
        }
        notifyDataSetChanged();
    }

}
