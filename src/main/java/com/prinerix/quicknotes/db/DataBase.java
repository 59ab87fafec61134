/*
 * Keeps the app's notes, tags and list titles in one SQLite database and provides the reads and
 * writes the screens use. Each note row carries a state in id_index: 0 for shown notes, 1 for
 * removed notes and 2 for removed notes queued for clearing, and most note methods move rows
 * between these states. Readers build models from SELECT * by column position, so the column order
 * of the notes table is part of the contract. The helper opens the database lazily, creating or
 * upgrading it on first use; the write methods print and swallow exceptions, and deleteNoteReal
 * alone reports failure through its return value.
 */
package com.prinerix.quicknotes.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prinerix.quicknotes.model.DataModel;
import com.prinerix.quicknotes.model.ListModel;
import com.prinerix.quicknotes.model.TagModel;

import java.util.ArrayList;
import java.util.List;

public class DataBase extends SQLiteOpenHelper {


    /**
     * One row per note added by the text-file import, which takes its row count for the next id.
     */
    public static final String TABLE_INDEX = "table_id";
    public static final String TABLE_INDEX_ID = "id";

    /**
     * The notes id column is text with no uniqueness constraint, so several rows may share one id.
     */
    public static final String TABLE_NOTES = "mynotes";
    public static final String TABLE_NOTES_ID = "id";
    public static final String TABLE_NOTES_NAME = "name";
    public static final String TABLE_NOTES_VALUE = "value";
    public static final String TABLE_NOTES_DATE = "date";
    /**
     * Note state: 0 shown, 1 removed, 2 queued for clearing.
     */
    public static final String TABLE_NOTES_INDEX = "id_index";
    public static final String TABLE_NOTES_COLOR = "id_color";
    public static final String TABLE_NOTES_TAG = "id_tag";

    public static final String TABLE_TAG = "table_tag";
    public static final String TABLE_TAG_ID = "id";
    public static final String TABLE_TAG_TITLE = "title";


    public static final String TABLE_LIST_TITLE = "list_title";
    public static final String TABLE_LIST_TITLE_ID = "id";
    public static final String TABLE_LIST_TITLE_NAME = "title";

    public static final String TABLE_LIST_LIST = "list_list";
    public static final String TABLE_LIST_LIST_ID = "id";
    public static final String TABLE_LIST_LIST_TEXT = "title";
    public static final String TABLE_LIST_LIST_ID_MAIN = "id_main";


    private static final String SQL_CREATE_INDEX =
            "CREATE TABLE " + TABLE_INDEX + " (" +
                    TABLE_INDEX_ID + " INTEGER);";



    /**
     * This column order fixes the positions the readers use: id 0, name 1, value 2, date 3,
     * id_index 4, id_color 5, id_tag 6; a column added anywhere but the end shifts those indexes.
     */
    private static final String SQL_CREATE_NOTES_WITH_COLOR =
            "CREATE TABLE " + TABLE_NOTES + " (" +
                    TABLE_NOTES_ID + " VARCHAR(255),"+
                    TABLE_NOTES_NAME + " VARCHAR(255),"+
                    TABLE_NOTES_VALUE + " VARCHAR(255),"+
                    TABLE_NOTES_DATE + " VARCHAR(255),"+
                    TABLE_NOTES_INDEX + " INTEGER,"+
                    TABLE_NOTES_COLOR + " INTEGER , " +
                    TABLE_NOTES_TAG +" VARCHAR(255) );";

    /**
     * Tag ids are the schema's only primary key, so a second tag row with an existing id is
     * rejected.
     */
    private static final String SQL_CREATE_TAG =
            "CREATE TABLE " + TABLE_TAG + " (" +
                    TABLE_TAG_ID + " VARCHAR(255) PRIMARY KEY , "+
                    TABLE_TAG_TITLE + "  VARCHAR(255) );";



    private static final String SQL_CREATE_LIST_TITLE =
            "CREATE TABLE " + TABLE_LIST_TITLE + " (" +
                    TABLE_LIST_TITLE_ID + " VARCHAR(255) ,"+
                    TABLE_LIST_TITLE_NAME + "  VARCHAR(255) );";

    private static final String SQL_CREATE_LIST_LIST =
            "CREATE TABLE " + TABLE_LIST_LIST + " (" +
                    TABLE_LIST_LIST_ID_MAIN + " VARCHAR(255) ,"+
                    TABLE_LIST_LIST_ID + " VARCHAR(255) ,"+
                    TABLE_LIST_LIST_TEXT + "  VARCHAR(255) );";




    /**
     * Notes schema without the id_color and id_tag columns; readers that fetch columns 5 and 6
     * need the wider table.
     */
    private static final String SQL_CREATE_NOTES =
            "CREATE TABLE " + TABLE_NOTES + " (" +
                    TABLE_NOTES_ID + " VARCHAR(255),"+
                    TABLE_NOTES_NAME + " VARCHAR(255),"+
                    TABLE_NOTES_VALUE + " VARCHAR(255),"+
                    TABLE_NOTES_DATE + " VARCHAR(255),"+
                    TABLE_NOTES_INDEX + " INTEGER);";


    private static final String SQL_DELETE_NOTES = "DROP TABLE IF EXISTS " + TABLE_NOTES;

    private static final String SQL_DELETE_TAG = "DROP TABLE IF EXISTS " + TABLE_TAG;
    private static final String SQL_DELETE_INDEX = "DROP TABLE IF EXISTS " + TABLE_INDEX;

    private static final String SQL_DELETE_LIST_TITLE = "DROP TABLE IF EXISTS " + TABLE_LIST_TITLE;
    private static final String SQL_DELETE_LIST = "DROP TABLE IF EXISTS " + TABLE_LIST_LIST;

    // If you change the database schema, you must increment the database version.
    private static final int DATABASE_VERSION = 3;

    private static final String DATABASE_NAME = "notes.db";



    /**
     * Nothing is opened here; the first database request creates the file through onCreate or
     * upgrades it through onUpgrade.
     */
    public DataBase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    /**
     * Runs for a new database file and again from onUpgrade after tables are dropped.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_NOTES_WITH_COLOR);
        db.execSQL(SQL_CREATE_INDEX);
        db.execSQL(SQL_CREATE_TAG);
        db.execSQL(SQL_CREATE_LIST_TITLE);
        db.execSQL(SQL_CREATE_LIST_LIST);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Old notes are read out, the tables recreated and the notes written back.

        switch (oldVersion) {

            // Ids are read here with getInt and turned into strings, so a stored 7 comes back as
            // "7". Only rows in states 0 and 1 are queried, so rows in any other state are not
            // carried into the new table.
            case 1:
                ArrayList<DataModel> list = new ArrayList<>();
                ArrayList<DataModel> list_removel = new ArrayList<>();
                String sql = "SELECT * FROM " + TABLE_NOTES + " WHERE " + TABLE_NOTES_INDEX + " =0 ";
                String sql_removel = "SELECT * FROM " + TABLE_NOTES + " WHERE " + TABLE_NOTES_INDEX + " =1 ";
                Cursor cursor = db.rawQuery(sql, null);
                if (cursor.moveToFirst()) {
                    do {
                        list.add(new DataModel(String.valueOf(cursor.getInt(0)), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
                    } while (cursor.moveToNext());
                }
                cursor.close();
                cursor = db.rawQuery(sql_removel, null);
                if (cursor.moveToFirst()) {
                    do {
                        list_removel.add(new DataModel(String.valueOf(cursor.getInt(0)), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
                    } while (cursor.moveToNext());
                }
                cursor.close();

                db.execSQL(SQL_DELETE_NOTES);
                db.execSQL(SQL_DELETE_INDEX);

                // Recreates the dropped tables with the colour and tag columns before the saved
                // notes go back in.
                onCreate(db);

                // One ContentValues is reused, and clearing it after each insert keeps one note's
                // values from leaking into the next; this branch puts no colour, so restored notes
                // have a null id_color.
                ContentValues cv = new ContentValues();

                for (DataModel ob : list) {
                    cv.put(TABLE_NOTES_ID, String.valueOf(ob.id));
                    cv.put(TABLE_NOTES_NAME, ob.name.toString());
                    cv.put(TABLE_NOTES_VALUE, ob.text);
                    cv.put(TABLE_NOTES_DATE, ob.date);
                    cv.put(TABLE_NOTES_INDEX, 0);
                    db.insert(TABLE_NOTES, null, cv);
                    cv.clear();
                }
                for (DataModel ob : list_removel) {
                    cv.put(TABLE_NOTES_ID, String.valueOf(ob.id));
                    cv.put(TABLE_NOTES_NAME, ob.name.toString());
                    cv.put(TABLE_NOTES_VALUE, ob.text);
                    cv.put(TABLE_NOTES_DATE, ob.date);
                    cv.put(TABLE_NOTES_INDEX, 1);
                    db.insert(TABLE_NOTES, null, cv);
                    cv.clear();
                }

                break;
            // Ids are read as text this time, and every restored note gets colour 0 and a null
            // tag.
            case 2:
                list = new ArrayList<>();
                list_removel = new ArrayList<>();
                sql = "SELECT * FROM " + TABLE_NOTES + " WHERE " + TABLE_NOTES_INDEX + " =0 ";
                sql_removel = "SELECT * FROM " + TABLE_NOTES + " WHERE " + TABLE_NOTES_INDEX + " =1 ";
                cursor = db.rawQuery(sql, null);
                if (cursor.moveToFirst()) {
                    do {
                        list.add(new DataModel(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
                    } while (cursor.moveToNext());
                }
                cursor.close();
                cursor = db.rawQuery(sql_removel, null);
                if (cursor.moveToFirst()) {
                    do {
                        list_removel.add(new DataModel(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
                    } while (cursor.moveToNext());
                }
                cursor.close();

                db.execSQL(SQL_DELETE_NOTES);
                db.execSQL(SQL_DELETE_INDEX);

                onCreate(db);

                cv = new ContentValues();

                for (DataModel ob : list) {
                    cv.put(TABLE_NOTES_ID, String.valueOf(ob.id));
                    cv.put(TABLE_NOTES_NAME, ob.name.toString());
                    cv.put(TABLE_NOTES_VALUE, ob.text);
                    cv.put(TABLE_NOTES_DATE, ob.date);
                    cv.put(TABLE_NOTES_INDEX, 0);
                    cv.put(TABLE_NOTES_COLOR, 0);
                    db.insert(TABLE_NOTES, null, cv);
                    cv.clear();
                }
                for (DataModel ob : list_removel) {
                    cv.put(TABLE_NOTES_ID, String.valueOf(ob.id));
                    cv.put(TABLE_NOTES_NAME, ob.name.toString());
                    cv.put(TABLE_NOTES_VALUE, ob.text);
                    cv.put(TABLE_NOTES_DATE, ob.date);
                    cv.put(TABLE_NOTES_INDEX, 1);
                    cv.put(TABLE_NOTES_COLOR, 0);
                    db.insert(TABLE_NOTES, null, cv);
                    cv.clear();
                }

                break;

            // Any other old version keeps no notes or lists: the tables are dropped and recreated
            // empty.
            default:
                db.execSQL(SQL_DELETE_NOTES);
                db.execSQL(SQL_DELETE_INDEX);
                db.execSQL(SQL_DELETE_LIST_TITLE);
                db.execSQL(SQL_DELETE_LIST);
                onCreate(db);
                break;
        }
    }


    /**
     * Soft delete: marks the note removed whatever its current state, and RecoverNoteByID sets it
     * back to shown. getReadableDatabase returns the writable database unless the file can only be
     * opened read-only, in which case execSQL throws and the error is only printed.
     */
    public void deleteNote(String id) {
        String sql_delete = "UPDATE " + TABLE_NOTES + " SET " + TABLE_NOTES_INDEX + " =1 WHERE " + TABLE_NOTES_ID + " =? ;";
        try {
            SQLiteDatabase dbh = this.getReadableDatabase();
            dbh.execSQL(sql_delete, new Object[]{id});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void RecoverNoteByID(String id) {
        String sql_delete = "UPDATE " + TABLE_NOTES + " SET " + TABLE_NOTES_INDEX + " =0 WHERE " + TABLE_NOTES_ID + " =? ;";
        try {
            SQLiteDatabase dbh = this.getReadableDatabase();
            dbh.execSQL(sql_delete, new Object[]{id});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every row with this id in any state. Returns true whenever the statement runs, even
     * if no row matched, and false only if it threw.
     */
    public boolean deleteNoteReal(String id) {
        boolean flag=false;
        String sql_delete = "DELETE FROM " + TABLE_NOTES  + " WHERE " + TABLE_NOTES_ID + " =? ;";
        try {
            SQLiteDatabase dbh = this.getReadableDatabase();
            dbh.execSQL(sql_delete, new Object[]{id});
            flag=true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Runs the same update as deleteNote, marking the note removed.
     */
    public void deleteNote2(String id) {
        String sql_delete = "UPDATE " + TABLE_NOTES + " SET " + TABLE_NOTES_INDEX + " =1 WHERE " + TABLE_NOTES_ID + " =? ;";
        try {
            SQLiteDatabase dbh = this.getReadableDatabase();
            dbh.execSQL(sql_delete, new Object[]{id});
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Queues one removed note for clearing; it drops out of the removed list but stays in the
     * table until the next deleteRemovelALLNote.
     */
    public void deleteRemovelNote(String id) {
        String sql_delete = "UPDATE " + TABLE_NOTES + " SET " + TABLE_NOTES_INDEX + " =2 WHERE " + TABLE_NOTES_ID + " =? ;";
        try {
            SQLiteDatabase dbh = this.getReadableDatabase();
            dbh.execSQL(sql_delete, new Object[]{id});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Two-step clear: rows already queued are deleted first, then all removed rows move to the
     * queue, and running the steps the other way round would delete the rows just moved. Example:
     * A in state 1 and B in state 2; B is deleted, A becomes 2 and can still be restored by
     * deleteRemovelALLNoteCancle until the next call.
     */
    public void deleteRemovelALLNote() {
        String sql_clear = "DELETE FROM " + TABLE_NOTES + " WHERE " + TABLE_NOTES_INDEX + " =2;";
        String sql_delete = "UPDATE " + TABLE_NOTES + " SET " + TABLE_NOTES_INDEX + " =2 WHERE " + TABLE_NOTES_INDEX + " =1 ;";
        try {
            SQLiteDatabase dbh = this.getReadableDatabase();
            dbh.execSQL(sql_clear);
            dbh.execSQL(sql_delete);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves every queued row back to the removed list; rows deleted by an earlier clear are gone
     * and cannot return.
     */
    public void deleteRemovelALLNoteCancle() {
        String sql_delete = "UPDATE " + TABLE_NOTES + " SET " + TABLE_NOTES_INDEX + " =1 WHERE " + TABLE_NOTES_INDEX + " =2 ;";
        try {
            SQLiteDatabase dbh = this.getReadableDatabase();
            dbh.execSQL(sql_delete);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only shown notes are returned, in the order SQLite yields them since there is no ORDER BY;
     * colour comes from column 5 and tag from column 6, while the state column 4 is skipped.
     */
    public List<DataModel> getNotes() {
        List<DataModel> list = new ArrayList<DataModel>();
        SQLiteDatabase dbh = this.getReadableDatabase();
        String sql = "SELECT * FROM " + TABLE_NOTES + " WHERE " + TABLE_NOTES_INDEX + " =0 ";
        Cursor cursor = dbh.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            do {
                list.add(new DataModel(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),cursor.getInt(5),cursor.getString(6)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }
    /**
     * Each title row becomes a ListModel from its id, read as an int from a text column, and its
     * title.
     */
    public List<ListModel> getListTitel() {
        List<ListModel> list = new ArrayList<ListModel>();

        SQLiteDatabase dbh = this.getReadableDatabase();
        String sql = "SELECT * FROM " + TABLE_LIST_TITLE;
        Cursor cursor = dbh.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            do {
                list.add(new ListModel(cursor.getInt(0), cursor.getString(1)));
            } while (cursor.moveToNext());
        }
        dbh.close();
        cursor.close();
        return list;
    }

    /**
     * Ids are text, so the descending order is textual: "9" comes before "10".
     */
    public List<DataModel> getRemovelNotes() {
        List<DataModel> list = new ArrayList<DataModel>();
        SQLiteDatabase dbh = this.getReadableDatabase();
        String sql = "SELECT * FROM " + TABLE_NOTES + " WHERE " + TABLE_NOTES_INDEX + " =1 " + "ORDER BY id DESC;";
        Cursor cursor = dbh.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            do {
                list.add(new DataModel(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),cursor.getInt(5),cursor.getString(6)));
            } while (cursor.moveToNext());
        }
        dbh.close();
        cursor.close();
        return list;
    }

    /**
     * Replaces the note with a copy under the new id, marked active, with its colour and tag. If a
     * statement throws, setTransactionSuccessful is skipped and the transaction is rolled back,
     * leaving the old row in place.
     */
    public void saveDragAndDropNote(DataModel obj, long id) {

        SQLiteDatabase dbh = this.getReadableDatabase();
        dbh.beginTransaction();
        try {
                String sql_delete = "DELETE FROM " + TABLE_NOTES + " WHERE " + TABLE_NOTES_ID + " =?;";
                // Deletes every row with the old id in any state, not only the shown one.
                dbh.execSQL(sql_delete, new Object[]{obj.id});
                ContentValues cv = new ContentValues();
                // The replacement row stores the long id as text, so 42 becomes "42".
                cv.put(TABLE_NOTES_ID, String.valueOf(id));
                cv.put(TABLE_NOTES_NAME, obj.name);
                cv.put(TABLE_NOTES_VALUE, obj.text);
                cv.put(TABLE_NOTES_DATE, obj.date);
                cv.put(TABLE_NOTES_INDEX, 0);
                cv.put(TABLE_NOTES_COLOR, obj.color);
                cv.put(TABLE_NOTES_TAG, obj.tag);
                dbh.insert(TABLE_NOTES, null, cv);
                cv.clear();
                dbh.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dbh !=null) {
                dbh.endTransaction();
            }
        }
    }

    /**
     * All deletes run before any insert. Two list entries can then swap ids without a later delete
     * removing a row just inserted. Every row is rewritten as active with its colour and tag, all
     * in one transaction.
     */
    public void saveDragAndDropNotes(ArrayList<DataModel> list) {
        SQLiteDatabase dbh = this.getReadableDatabase();
        dbh.beginTransaction();
        try {
            for (DataModel ob : list) {
                String sql_delete = "DELETE FROM " + TABLE_NOTES + " WHERE " + TABLE_NOTES_ID + " =?;";
                dbh.execSQL(sql_delete, new Object[]{ob.id});
            }

            // If the list holds one id twice, the second delete finds nothing and both inserts
            // succeed, leaving two rows with that id; an empty list commits an empty transaction.
            for (DataModel ob : list) {
                ContentValues cv = new ContentValues();
                cv.put(TABLE_NOTES_ID, ob.id);
                cv.put(TABLE_NOTES_NAME, ob.name);
                cv.put(TABLE_NOTES_VALUE, ob.text);
                cv.put(TABLE_NOTES_DATE, ob.date);
                cv.put(TABLE_NOTES_INDEX, 0);
                cv.put(TABLE_NOTES_COLOR, ob.color);
                cv.put(TABLE_NOTES_TAG, ob.tag);
                dbh.insert(TABLE_NOTES, null, cv);
                cv.clear();
            }
            dbh.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dbh !=null) {
                dbh.endTransaction();
            }
        }
    }

    /**
     * Only the tag row is removed; notes holding this tag id keep it in id_tag and are still
     * returned by getNotesByTag for that id.
     */
    public void deleteTag(String index) {
        String sql_delete = "DELETE FROM " + TABLE_TAG + " WHERE " + TABLE_TAG_ID + " =? ;";
        try {
            SQLiteDatabase dbh = this.getReadableDatabase();
            dbh.execSQL(sql_delete, new Object[]{index});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Column 0 is the tag id and column 1 its title.
     */
    public List<TagModel> getTags() {
        List<TagModel> list = new ArrayList<TagModel>();

        SQLiteDatabase dbh = this.getReadableDatabase();
        String sql = "SELECT * FROM " + TABLE_TAG;
        Cursor cursor = dbh.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            do {
                list.add(new TagModel(cursor.getString(0), cursor.getString(1)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }
    /**
     * Returns only shown notes whose tag equals the given id exactly, in no set order.
     */
    public List<DataModel> getNotesByTag(String indexTag) {
        List<DataModel> list = new ArrayList<DataModel>();

        SQLiteDatabase dbh = this.getReadableDatabase();
        // a null tag cannot be bound as a string argument, so untagged notes are matched with IS NULL
        String sql = "SELECT * FROM " + TABLE_NOTES + " WHERE " + TABLE_NOTES_INDEX + " =0 and "
                + TABLE_NOTES_TAG + (indexTag == null ? " IS NULL" : " =?");
        Cursor cursor = dbh.rawQuery(sql, indexTag == null ? null : new String[]{indexTag});
        if (cursor.moveToFirst()) {
            do {
                list.add(new DataModel(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),cursor.getInt(5),cursor.getString(6)));
            } while (cursor.moveToNext());
        }
        dbh.close();
        cursor.close();
        return list;
    }

}
