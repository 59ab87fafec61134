/*
 * Copies the app's SQLite file to and from a fixed folder on external storage, and merges notes
 * from another database file into the local notes table. Export and restore are whole-file copies
 * through copyFile. importIntoDb reads every row of a read-only source and inserts them into the
 * app database in a single transaction, giving each row a fresh time-based id. Each public
 * operation first requires mounted external storage and returns false when storage is not mounted
 * or when the copy or import throws. The db and dbh fields are set and used only by importIntoDb.
 */
package com.prinerix.quicknotes.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;

import com.prinerix.quicknotes.db.DataBase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Date;

/**
 * Backup or Restore DataBase
 */
public class DbExportImport
{
    /**
     * Joined with PACKAGE_NAME into the path of the live database under the app's databases
     * directory.
     */
    public static final String DATABASE_NAME = "notes.db";
    /**
     * The import reads this table from the source file and writes into the same table locally;
     * checkDbIsValid requires a file to contain it.
     */
    public static final String DATABASE_TABLE = "mynotes";
    public static final String PACKAGE_NAME = "com.prinerix.quicknotes";
    /**
     * Export and restore both use this name inside the MyQuickNotes folder, so a restore reads
     * back the latest export.
     */
    public static final String filename = "backup_notes.db";

    private DataBase db;
    private SQLiteDatabase dbh;


    /**
     * export database to sd card
     */
    public static boolean exportDb()
    {
        boolean res = false;

        if(DbExportImport.SdIsPresent())
        {
            // Environment.getDataDirectory() is "/data", so this resolves to
            // "/data/data/com.prinerix.quicknotes/databases/notes.db".
            File dbFile = new File(Environment.getDataDirectory() + "/data/" + PACKAGE_NAME + "/databases/" +  DATABASE_NAME);

            File mFileSD = new File(Environment.getExternalStorageDirectory() + "/MyQuickNotes/" + filename);
            File mFolder = new File(Environment.getExternalStorageDirectory() + "/MyQuickNotes/");
            File mDBFolder = new File(Environment.getDataDirectory() + "/data/" + PACKAGE_NAME + "/databases/");

            // mkdir creates only the last folder level and its result is not checked; if the
            // folder is still missing, createNewFile throws IOException and the export returns
            // false.
            if(!mFolder.exists())
                mFolder.mkdir();

            try
            {
                mDBFolder.mkdir();
                // createNewFile returning false for an existing backup is harmless, because the
                // FileOutputStream in copyFile truncates the file and overwrites it.
                mFileSD.createNewFile();

                copyFile(dbFile, mFileSD);

                res = true;
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
        }

        return res;
    }


    /**
     * restore Database from SdCard
     */
    public boolean restoreDb()
    {
        boolean res = false;

        if(DbExportImport.SdIsPresent())
        {
            File dbFile = new File(Environment.getDataDirectory() + "/data/" + PACKAGE_NAME + "/databases/" +  DATABASE_NAME);

            File mFileSD = new File(Environment.getExternalStorageDirectory() + "/MyQuickNotes/" + filename);

            try
            {
                dbFile.createNewFile();
                // Overwrites the app's database file with the backup; a missing backup makes
                // FileInputStream throw FileNotFoundException, an IOException, so the method
                // returns false.
                copyFile(mFileSD, dbFile);

                res = true;
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
        }

        return res;
    }


    /**
     * import note from SdCard
     */
    public boolean importIntoDb(Context ctx, String path)
    {
        boolean res = false;

        if(DbExportImport.SdIsPresent())
        {
            SQLiteDatabase database = null;
            Cursor cursor = null;
            try
            {
                // The source may be any SQLite file path; it is opened read-only, so the import
                // never changes it.
                database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);

                String sql = "SELECT * FROM " + DATABASE_TABLE;

                cursor = database.rawQuery(sql, null);

                this.db = new DataBase(ctx);
                this.dbh = this.db.getWritableDatabase();

                String myId;
                String myName;
                String myValue;
                String myDate;
                String myIndex;

                // Placing the cursor before the first row lets moveToNext visit row 0 first; an
                // empty source runs no loop but still commits and returns true.
                cursor.moveToPosition(-1);

                // One ContentValues is reused and cleared after each insert, so no value carries
                // over to the next row.
                ContentValues cv = new ContentValues();

                // All rows share one transaction: an exception before setTransactionSuccessful
                // rolls back every insert of this import.
                this.dbh.beginTransaction();
                long lastTime = 0;

                while(cursor.moveToNext())
                {
                    // Three rows read within the same millisecond at time 1000 get ids 1000, 1001
                    // and 1002, because each id is at least one more than the last.
                    Date currentDate = new Date();
                    // each note gets its own id, even within the same millisecond
                    long Mytime = Math.max(currentDate.getTime(), lastTime + 1);
                    lastTime = Mytime;

                    myId = String.valueOf(Mytime);
                    // Source column 0 is skipped; columns 1 to 4 are taken by position as name,
                    // value, date and id_index.
                    myName = cursor.getString(1);
                    myValue = cursor.getString(2);
                    myDate = cursor.getString(3);
                    myIndex = cursor.getString(4);

                    cv.put("id", myId);
                    cv.put("name", myName);
                    cv.put("value", myValue);
                    cv.put("date", myDate);
                    cv.put("id_index", myIndex);
                    // Imported notes always get colour 0 and an empty tag, whatever the source
                    // held.
                    cv.put("id_color", 0);
                    cv.put("id_tag", "");

                    this.dbh.insert(DATABASE_TABLE, null, cv);
                    cv.clear();
                }

                this.dbh.setTransactionSuccessful();

                res = true;
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                // a failed import ends its transaction and closes both databases too
                if(this.dbh != null && this.dbh.inTransaction())
                    this.dbh.endTransaction();
                if(database != null)
                    database.close();
                if(cursor != null)
                    cursor.close();
                if(this.dbh != null)
                    this.dbh.close();
            }
        }

        return res;
    }


    /**
     * check database is compatible
     */
    protected static boolean checkDbIsValid(File db)
    {
        SQLiteDatabase database = null;
        boolean res = false;

        try
        {
            database = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);

            // Compiling a query on the table throws SQLiteException when the table is missing; the
            // rows are never read, because opening and querying successfully is the whole check.
            Cursor cursor = database.query(true, DATABASE_TABLE, null, null, null, null, null, null, null);

            database.close();
            cursor.close();

            res = true;
        }
        catch(IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch(SQLiteException e)
        {
            e.printStackTrace();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Closes the database when an exception is thrown after it was opened.
            if(database != null && database.isOpen())
                database.close();
        }

        return res;
    }


    /**
     * copy database
     */
    private static void copyFile(File src, File dst)  throws IOException
    {
        // The source stream is opened before the try, so a missing source throws before any output
        // file is opened or truncated.
        FileChannel inChannel = new FileInputStream(src).getChannel();
        FileChannel outChannel = null;

        try
        {
            outChannel = new FileOutputStream(dst).getChannel();
            // Copies from offset 0 up to the source's size at this moment into the destination,
            // which FileOutputStream has already truncated.
            inChannel.transferTo(0, inChannel.size(), outChannel);
        }
        finally
        {
            if(inChannel != null)
                inChannel.close();
            if(outChannel != null)
                outChannel.close();
        }
    }


    /**
     * check SdCard is present & mounted
     */
    public static boolean SdIsPresent()
    {
        // Only MEDIA_MOUNTED counts; a read-only mount or absent storage returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
