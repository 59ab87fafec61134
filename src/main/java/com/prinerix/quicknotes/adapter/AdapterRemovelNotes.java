/*
 * RecyclerView adapter for notes that have been moved to removal, keeping a full list and a
 * filtered shown list like the main notes adapter. A swipe deletes the entry from the removal
 * store for good. Edit restores the note inside one transaction: it drops the removal record and
 * inserts a new row into mynotes with a fresh id, today's date, index 0 and the original name,
 * text and color, then takes it out of both lists. Drag moves are accepted but change nothing.
 */
package com.prinerix.quicknotes.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerix.quicknotes.R;
import com.prinerix.quicknotes.adapter.viewHolders.RemovelNotesViewHolder;
import com.prinerix.quicknotes.db.DataBase;
import com.prinerix.quicknotes.mInterface.ItemTouchHelperAdapter;
import com.prinerix.quicknotes.model.DataModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AdapterRemovelNotes extends RecyclerView.Adapter<RemovelNotesViewHolder> implements ItemTouchHelperAdapter {
    private Context context;
    private List<DataModel> dataModels;
    private List<DataModel> dataModelsFilter;
    private  SQLiteDatabase dbh;
    private int size;
    private int mColor;

    LayoutInflater inflater;
    private DataBase db;

    public AdapterRemovelNotes(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        dataModels = new ArrayList<>();
        // Until setData runs, both fields refer to the same list.
        dataModelsFilter = dataModels;
        db = new DataBase(context);
        dbh = db.getWritableDatabase();
        String textSize = PreferenceManager.getDefaultSharedPreferences(this.context).getString("text_size_header", "18");
        size = Integer.parseInt(textSize);
        mColor = R.color.white;

    }

    @Override
    public RemovelNotesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context  = parent.getContext();
        View statusContainer = LayoutInflater.from(context).inflate(R.layout.custom_notes_layout, parent, false);
        RemovelNotesViewHolder holder = new RemovelNotesViewHolder(statusContainer,dataModelsFilter);
        return holder;
    }

    @Override
    public void onBindViewHolder(RemovelNotesViewHolder holder, int position) {
        holder.setList(dataModelsFilter);
        holder.bind(dataModelsFilter.get(position));
    }

    @Override
    public int getItemCount() {
        return dataModelsFilter.size();
    }

    @Override
    public boolean onItemMove(int fromPoosition, int toPosition) {
        // Returning true without swapping or notifying leaves both the data and the display order
        // as they were.
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // The removal is permanent because nothing is kept for undo, unlike the main notes
        // adapter.
        DataModel obj = dataModelsFilter.get(position);
        db.deleteRemovelNote(String.valueOf(obj.id));
        dataModelsFilter.remove(position);
        dataModels.remove(obj);
        notifyItemRemoved(position);
    }

    // restores the removed note into the notes table
    @Override
    public void onItemEdite(int position) {
        try {
            // If any step before setTransactionSuccessful throws, endTransaction rolls back both
            // the deletion and the insert, and the exception is only printed.
            dbh.beginTransaction();
            DataModel model = dataModelsFilter.get(position);
            db.deleteRemovelNote(model.id);
            ContentValues cv = new ContentValues();
            Calendar c = Calendar.getInstance();
            // The date string uses the default locale: a two-digit day, an abbreviated month name
            // and a four-digit year, separated by dashes.
            SimpleDateFormat dateformat = new SimpleDateFormat("dd-MMM-yyyy");
            String Datetime = dateformat.format(c.getTime());
            Date currentDate = new Date();
            // The restored note gets a new id from the current time in milliseconds and sort index
            // 0, not its old id.
            cv.put("id", String.valueOf(currentDate.getTime()));
            cv.put("name", model.name);
            cv.put("value", model.text);
            cv.put("date", Datetime);
            cv.put("id_index", 0);
            cv.put("id_color", model.color);
            dbh.insert("mynotes", null, cv);
            cv.clear();
            db.deleteRemovelNote(String.valueOf(model.id));
            dataModelsFilter.remove(position);
            dataModels.remove(model);
            notifyItemRemoved(position);
            dbh.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dbh != null) {
                dbh.endTransaction();
            }
        }
    }

    public void setData(List<DataModel> data) {
        dataModels = data;
        dataModelsFilter = new ArrayList<>();
        dataModelsFilter.addAll(data);
        notifyDataSetChanged();
    }

    public void clearData() {
        // setData keeps the caller's list rather than a copy, so clearing here also empties the
        // list the caller passed in.
        dataModels.clear();
        dataModelsFilter.clear();
        notifyDataSetChanged();
    }

    public void filter(String s){
        dataModelsFilter.clear();
        // Same rule as the main notes filter: null or empty shows all notes, otherwise a
        // case-insensitive substring match on the name.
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
