/*
 * Loads all tags from DataBase on a background thread and caches them. Each start delivers the
 * cached list, registers a MyTagBroadcastReceiver holding this loader if none is registered, and
 * forces a load when a content change is pending or nothing is cached. Reset drops the cache and
 * unregisters the receiver.
 */
package com.prinerix.quicknotes.loader;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.AsyncTaskLoader;

import com.prinerix.quicknotes.db.DataBase;
import com.prinerix.quicknotes.model.TagModel;
import com.prinerix.quicknotes.reciver.MyTagBroadcastReceiver;

import java.util.List;

public class TagLoader extends AsyncTaskLoader<List<TagModel>> {
    private DataBase db;
    private List<TagModel> list;
    private MyTagBroadcastReceiver myListBroadcastReceiver;


    public TagLoader(Context context) {
        super(context);
        // The helper is created up front, so the null check in loadInBackground normally finds one
        // already made.
        db = new DataBase(context);
    }

    @Override
    public List<TagModel> loadInBackground() {
        if(db == null) {
            db = new DataBase(getContext());
        }
        list= db.getTags();
        return list;
    }

    @Override
    protected void onStopLoading() {
        // Cancels the running load; the receiver stays registered until reset.
        cancelLoad();
    }

    @Override
    public void deliverResult(List<TagModel> data) {
        // Once reset, late results are discarded instead of being delivered.
        if(isReset()) {
            list = null;
            return;
        }
        if(isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onReset() {
        super.onReset();

        if(list != null) {
            list = null;
        }

        if(myListBroadcastReceiver != null) {
            getContext().unregisterReceiver(myListBroadcastReceiver);
            myListBroadcastReceiver = null;
        }
    }

    @Override
    protected void onStartLoading() {
        if(list != null) {
            deliverResult(list);
        }
        // Registered only once per start/reset cycle, because onReset sets the field to null.
        if(myListBroadcastReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addDataScheme("package");
            myListBroadcastReceiver = new MyTagBroadcastReceiver(this);
            getContext().registerReceiver(myListBroadcastReceiver,intentFilter);

        }
        // takeContentChanged clears the flag, so one change causes one reload.
        if(takeContentChanged()) {
            forceLoad();
        }
        else if(list == null) {
            forceLoad();
        }


    }
}
