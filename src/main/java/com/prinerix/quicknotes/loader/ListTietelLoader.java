/*
 * Loads the list titles from DataBase on a background thread and caches the result in list.
 * Starting the loader hands back any cached list, registers a MyListBroadcastReceiver built with
 * this loader, and forces a load only when a content change is pending or nothing is cached.
 * Resetting drops the cache and unregisters the receiver.
 */
package com.prinerix.quicknotes.loader;

import android.content.Context;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.content.AsyncTaskLoader;

import com.prinerix.quicknotes.db.DataBase;
import com.prinerix.quicknotes.model.ListModel;
import com.prinerix.quicknotes.reciver.MyListBroadcastReceiver;

import java.util.List;

public class ListTietelLoader extends AsyncTaskLoader<List<ListModel>> {
    private DataBase db;
    private SQLiteDatabase dbh;
    private List<ListModel> list;
    private MyListBroadcastReceiver myListBroadcastReceiver;


    public ListTietelLoader(Context context) {
        super(context);
    }

    @Override
    public List<ListModel> loadInBackground() {
        // DataBase is created lazily on the first background load and reused after that.
        if(db == null) {
            db = new DataBase(getContext());
        }
        list= db.getListTitel();
        return list;
    }

    @Override
    protected void onStopLoading() {
        // Stopping cancels any load in progress; the receiver stays registered until reset.
        cancelLoad();
    }

    @Override
    public void deliverResult(List<ListModel> data) {
        // After a reset, results still arriving are discarded along with the cache.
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
        // The receiver is registered once; onReset sets the field to null, so the next start
        // registers a new one.
        if(myListBroadcastReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addDataScheme("package");
            myListBroadcastReceiver = new MyListBroadcastReceiver(this);
            getContext().registerReceiver(myListBroadcastReceiver,intentFilter);

        }
        // takeContentChanged also clears the pending flag, so each change triggers one reload.
        if(takeContentChanged()) {
            forceLoad();
        }
        else if(list == null) {
            forceLoad();
        }


    }
}
