/*
 * Loads the notes for one tag id, fixed at construction, sorts them with NotesComparator on a
 * background thread and caches the result. onStartLoading hands back the cached list, registers a
 * MyBroadcastReceiverNotesByTag holding this loader, and forces a reload only if a content change
 * is pending or there is no cache. onReset clears the cache and unregisters the receiver, so the
 * next start registers it again.
 */
package com.prinerix.quicknotes.loader;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.AsyncTaskLoader;

import com.prinerix.quicknotes.comparator.NotesComparator;
import com.prinerix.quicknotes.db.DataBase;
import com.prinerix.quicknotes.model.DataModel;
import com.prinerix.quicknotes.reciver.MyBroadcastReceiverNotesByTag;

import java.util.Collections;
import java.util.List;

public class NotesByTagIdLoader extends AsyncTaskLoader<List<DataModel>> {
    private DataBase db;
    private List<DataModel> list;
    private MyBroadcastReceiverNotesByTag myBroadcastReceiver;
    private String id;

    public NotesByTagIdLoader(Context context, String idKey) {
        super(context);
        this.id = idKey;
    }

    @Override
    public List<DataModel> loadInBackground() {
        if(db == null) {
            db = new DataBase(getContext());
        }
        // list is assigned in the background, so once a load finishes the cache holds the sorted
        // result even if delivery is skipped.
        list= db.getNotesByTag(id);
        Collections.sort(list,new NotesComparator());
        return list;
    }

    @Override
    protected void onStartLoading() {
        if(list != null) {
            deliverResult(list);
        }
        if(myBroadcastReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addDataScheme("package");
            myBroadcastReceiver = new MyBroadcastReceiverNotesByTag(this);
            getContext().registerReceiver(myBroadcastReceiver,intentFilter);

        }
        if(takeContentChanged()) {
            forceLoad();
        }
        else if(list == null) {
            forceLoad();
        }

    }

    @Override
    protected void onStopLoading() {
        // Cancels an unfinished load; the receiver stays registered until reset.
        cancelLoad();
    }

    @Override
    public void deliverResult(List<DataModel> data) {
        if(isReset()) {
            list = null;
            return;
        }
        // A stopped loader passes nothing on; onStartLoading delivers the cached list on the next
        // start.
        if(isStarted()) {
            super.deliverResult(data);
        }    }

    @Override
    protected void onReset() {
        super.onReset();

        if(list != null) {
            list = null;
        }

        // Unregistering on reset pairs with the single registration in onStartLoading.
        if(myBroadcastReceiver != null) {
            getContext().unregisterReceiver(myBroadcastReceiver);
            myBroadcastReceiver = null;
        }
    }
}
