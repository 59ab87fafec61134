/*
 * Loads every note from DataBase, sorts the notes with NotesComparator on a background thread and
 * caches the sorted list. A start delivers the cache at once, registers a MyBroadcastReceiver
 * holding this loader, and forces a reload when a content change is pending or nothing is cached.
 * Reset clears the cache and the receiver.
 */
package com.prinerix.quicknotes.loader;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.AsyncTaskLoader;

import com.prinerix.quicknotes.comparator.NotesComparator;
import com.prinerix.quicknotes.db.DataBase;
import com.prinerix.quicknotes.model.DataModel;
import com.prinerix.quicknotes.reciver.MyBroadcastReceiver;

import java.util.Collections;
import java.util.List;

public class NotesLoader extends AsyncTaskLoader<List<DataModel>> {
    private DataBase db;
    private List<DataModel> list;
    private MyBroadcastReceiver myBroadcastReceiver;

    public NotesLoader(Context context) {
        super(context);
        // The database helper is created here, so loadInBackground normally reuses it instead of
        // creating one.
        db = new DataBase(context);
    }
    @Override
    public List<DataModel> loadInBackground() {
        if(db == null) {
            db = new DataBase(getContext());
        }
        list= db.getNotes();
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
            myBroadcastReceiver = new MyBroadcastReceiver(this);
            getContext().registerReceiver(myBroadcastReceiver,intentFilter);

        }
        // Taking the change flag clears it, so one change leads to one reload.
        if(takeContentChanged()) {
            forceLoad();
        }
        else if(list == null) {
            forceLoad();
        }

    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    public void deliverResult(List<DataModel> data) {
        // Results that arrive after reset are discarded, and the cache is cleared too.
        if(isReset()) {
            list = null;
            return;
        }
        // While stopped, nothing is passed on; the next start delivers the cached list.
        if(isStarted()) {
            super.deliverResult(data);
        }    }

    @Override
    protected void onReset() {
        super.onReset();

        if(list != null) {
            list = null;
        }

        // The field is nulled so that a later start registers a fresh receiver.
        if(myBroadcastReceiver != null) {
            getContext().unregisterReceiver(myBroadcastReceiver);
            myBroadcastReceiver = null;
        }
    }


}
