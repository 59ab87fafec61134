/*
 * Loads the notes returned by getRemovelNotes on a background thread, without sorting, and caches
 * them. Unlike the other loaders, it keeps the Context it was given and uses it both to register
 * and to unregister its MyRemovelBroadcastReceiver. A start delivers the cache, registers the
 * receiver once, and reloads on a pending change or when there is no cache; reset clears both.
 */
package com.prinerix.quicknotes.loader;

import android.content.Context;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.content.AsyncTaskLoader;

import com.prinerix.quicknotes.db.DataBase;
import com.prinerix.quicknotes.model.DataModel;
import com.prinerix.quicknotes.reciver.MyRemovelBroadcastReceiver;

import java.util.List;

public class RemovelLoader extends AsyncTaskLoader<List<DataModel>> {
    private List<DataModel> list;
    private MyRemovelBroadcastReceiver myRemovelBroadcastReceiver;
    private Context context;
    private DataBase db;
    private SQLiteDatabase dbh;
    public RemovelLoader(Context context) {
        super(context);
        this.context = context;
        // The helper and a writable connection are opened in the constructor, on the thread that
        // creates the loader.
        db = new DataBase(context);
        dbh = db.getWritableDatabase();
    }

    @Override
    public List<DataModel> loadInBackground() {
        // Relies on the helper made in the constructor; there is no lazy fallback here.
        list = db.getRemovelNotes();
        return list;
    }
    @Override
    protected void onReset() {
        super.onReset();

        if (list != null) {
            list = null;
        }

        if (myRemovelBroadcastReceiver != null) {
            // The same stored context registered the receiver, and unregisterReceiver must be
            // called on the context that registered it.
            context.unregisterReceiver(myRemovelBroadcastReceiver);
            myRemovelBroadcastReceiver = null;
        }
    }

    @Override
    public void deliverResult(List<DataModel> data) {
        if (isReset()) {
            list = null;
            return;
        }
        // A stopped loader delivers nothing; the cached list is delivered on the next start.
        if (isStarted()) {
            super.deliverResult(data);
        }    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }


    @Override
    protected void onStartLoading() {
        if (list != null) {
            deliverResult(list);
        }
        if (myRemovelBroadcastReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addDataScheme("package");
            myRemovelBroadcastReceiver = new MyRemovelBroadcastReceiver(this);
            context.registerReceiver(myRemovelBroadcastReceiver, intentFilter);

        }
        // Reloads when a change is pending, which also clears the flag, or when nothing has been
        // loaded yet.
        if (takeContentChanged()) {
            forceLoad();
        } else if (list == null) {
            forceLoad();
        }

    }
}
