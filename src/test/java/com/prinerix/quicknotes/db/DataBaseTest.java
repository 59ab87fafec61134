/*
 * Checks DataBase upgrades and tag queries under Robolectric. Two tests write an older-schema
 * notes.db by hand, open MainActivity so the app opens that file, and check that the active list,
 * the bin and the stored id survive. The third test calls DataBase directly for untagged notes and
 * for drag-and-drop saving.
 */
package com.prinerix.quicknotes.db;

import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;

import com.prinerix.quicknotes.R;
import com.prinerix.quicknotes.model.DataModel;
import com.prinerix.quicknotes.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import static com.prinerix.quicknotes.ui.activity.MainActivityTest.select;
import static com.prinerix.quicknotes.ui.fragment.NotesFragmentTest.RED;
import static com.prinerix.quicknotes.ui.fragment.NotesFragmentTest.addNote;
import static com.prinerix.quicknotes.ui.fragment.NotesFragmentTest.names;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DataBaseTest {

    /** Writes a database of an earlier version: its notes table, table_id, an active note, one in the bin and one staged. */
    private void oldDatabase(int version, String idType) {
        // The same file name the app opens, so on its first start the app finds this file instead
        // of creating one.
        File file = RuntimeEnvironment.getApplication().getDatabasePath("notes.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // Only the id column's type differs between the callers: INTEGER for version 1 and
        // VARCHAR(255) for version 2.
        old.execSQL("CREATE TABLE mynotes (id " + idType + ", name VARCHAR(255), value VARCHAR(255), date VARCHAR(255), id_index INTEGER);");
        old.execSQL("CREATE TABLE table_id (id INTEGER);");
        // id_index 0, 1 and 2 give one active note, one binned and one staged; only the first two
        // are checked on screen.
        old.execSQL("INSERT INTO mynotes VALUES (5, 'active', 'a', '01-Jan-2017', 0), (6, 'binned', 'b', '02-Jan-2017', 1), (7, 'staged', 'c', '03-Jan-2017', 2);");
        // Stores the schema version in the file and closes it, so the app opens it fresh.
        old.setVersion(version);
        old.close();
    }

    private void opensWithItsNotesAndBin(String activeId) {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("active", names((RecyclerView) activity.findViewById(R.id.NotesListID)));
        select(activity, R.id.nav_remove);
        assertEquals("binned", names((RecyclerView) activity.findViewById(R.id.NotesRemovalListID)));
        List<DataModel> notes = new DataBase(activity).getNotes();
        // The id must read back as the text "5", whether the old column held an integer or a
        // string.
        assertEquals(activeId, notes.get(0).id);
        assertEquals("a", notes.get(0).text);
    }

    @Test
    public void aVersion1DatabaseKeepsItsNotesAndBin() {
        oldDatabase(1, "INTEGER");
        opensWithItsNotesAndBin("5");
    }

    @Test
    public void aVersion2DatabaseKeepsItsNotesAndBin() {
        oldDatabase(2, "VARCHAR(255)");
        opensWithItsNotesAndBin("5");
    }

    @Test
    public void untaggedNotesAreTheNotesOfNoTagAndAMovedNoteKeepsItsColourAndTag() {
        DataBase db = new DataBase(RuntimeEnvironment.getApplication());
        // The last argument is the tag id: the plain note gets null and the tagged one "7", so
        // getNotesByTag(null) must return only "plain".
        addNote(db, "1000", "plain", 0, -1, null);
        addNote(db, "2000", "tagged", 0, RED, "7");
        assertEquals("plain", names(db.getNotesByTag(null)));

        // Saves the tagged note again under id 3000; the checks below require the id to become
        // "3000" while the colour and tag stay.
        db.saveDragAndDropNote(db.getNotesByTag("7").get(0), 3000);
        DataModel moved = db.getNotesByTag("7").get(0);
        assertEquals("3000", moved.id);
        assertEquals(RED, moved.getColor());
    }
}
