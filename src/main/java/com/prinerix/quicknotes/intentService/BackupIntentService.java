package com.prinerix.quicknotes.intentService;

import android.app.IntentService;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.content.LocalBroadcastManager;

import com.prinerix.quicknotes.db.DataBase;
import com.prinerix.quicknotes.model.DataModel;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import java.util.List;

/**
 * Writes each note's text to its own .txt file in the directory from extra "key_path". It reports
 * status as local broadcast extra "key_index": "0" at start, "1" when done, "-1" if the notes
 * cannot be read. Each status goes out in its own copy of the intent, since delivery comes later.
 */
public class BackupIntentService extends IntentService {
    private Intent MyIntent  = new Intent("com.prinerix.quicknotes.intentService");
    private DataBase db;
    private SQLiteDatabase dbh;
    private List<DataModel> list;
    private String path;
    private String key;
    public BackupIntentService() {
        super("BackupIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        key = "0";
        MyIntent.putExtra("key_index",key);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(MyIntent));
        db = new DataBase(this);
        dbh = db.getWritableDatabase();
        try {
            list = db.getNotes();
            path = intent.getStringExtra("key_path");
            long lastTime = 0;
            for (DataModel note : list) {
                // A note that fails to write is skipped and the loop goes on; the final status is
                // still "1".
                FileOutputStream fOut = null;
                try {
                    Calendar c = Calendar.getInstance();
                    // each note gets its own file, even within the same millisecond
                    long time = Math.max(c.getTimeInMillis(), lastTime + 1);
                    // For example, two notes written at 1000 ms become 1000.txt and 1001.txt.
                    lastTime = time;
                    File myFile = new File(path + "/" + time + ".txt");
                    myFile.createNewFile();
                    fOut = new FileOutputStream(myFile);
                    // Text is encoded as Cp1251, so characters outside that charset do not
                    // round-trip.
                    OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut, "Cp1251");
                    //Записываем данные в наше представление
                    myOutWriter.append(note.text);
                    myOutWriter.flush();
                    //Закрываем наше представление
                    myOutWriter.close();

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    IOUtils.closeQuietly(fOut);
                }
            }
            key = "1";
        }catch (Exception e){
            e.printStackTrace();
            key = "-1";
        }
        db.close();
        MyIntent.putExtra("key_index",key);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(MyIntent));

    }

}
