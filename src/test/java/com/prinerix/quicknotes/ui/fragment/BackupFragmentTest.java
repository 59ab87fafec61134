/*
 * Tests the backup screen's buttons: export, restore and import of the whole database file,
 * writing each note to a text file through BackupIntentService, and turning a picked text file
 * into a note. setUp opens MainActivity, makes sure notes.db exists, links the app's data folder
 * to where the environment's data directory expects it, mounts external storage and switches to
 * the backup screen. That screen keeps its files in the MyQuickNotes folder.
 */
package com.prinerix.quicknotes.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.prinerix.quicknotes.R;
import com.prinerix.quicknotes.comparator.NotesComparator;
import com.prinerix.quicknotes.db.DataBase;
import com.prinerix.quicknotes.intentService.BackupIntentService;
import com.prinerix.quicknotes.model.DataModel;
import com.prinerix.quicknotes.ui.activity.MainActivity;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.prinerix.quicknotes.ui.activity.MainActivityTest.select;
import static com.prinerix.quicknotes.ui.fragment.NotesFragmentTest.addNote;
import static com.prinerix.quicknotes.ui.fragment.NotesFragmentTest.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackupFragmentTest {
    private DataBase db;
    private MainActivity activity;
    private File folder;

    /** Lays out the device's folders: ANDROID_DATA/data/<package> is the app's data folder; the card is mounted. */
    @Before
    public void setUp() throws Exception {
        activity = Robolectric.setupActivity(MainActivity.class);
        db = new DataBase(activity);
        // Creates notes.db on disk so export has a file to copy.
        db.getWritableDatabase();
        // A path under the environment's data directory is linked to the folder that holds the
        // databases, so code that builds that path reaches the real file.
        Path link = Environment.getDataDirectory().toPath().resolve("data/com.prinerix.quicknotes");
        Files.createDirectories(link.getParent());
        // Deleted first because createSymbolicLink fails if the link already exists.
        Files.deleteIfExists(link);
        // The parent of the database's parent is the app's data folder, which contains
        // databases/notes.db.
        Files.createSymbolicLink(link, activity.getDatabasePath("notes.db").getParentFile().getParentFile().toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        folder = new File(Environment.getExternalStorageDirectory(), "MyQuickNotes");
        select(activity, R.id.nav_backup);
    }

    private void press(int button) {
        activity.findViewById(button).performClick();
        // Runs the work posted by the click, such as the result toast.
        ShadowLooper.idleMainLooper();
    }

    private String notesShown() {
        select(activity, R.id.nav_notes);
        return names((RecyclerView) activity.findViewById(R.id.NotesListID));
    }

    @Test
    public void restoreBringsBackTheExportedNotes() {
        addNote(db, "1000", "kept", 0, -1, null);
        press(R.id.btnExport);
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(folder, "backup_notes.db").isFile());

        addNote(db, "2000", "later", 0, -1, null);
        // After the export, one note is added and the exported one deleted, so restore must bring
        // back exactly the exported set.
        db.deleteNote("1000");
        press(R.id.btnRestore);
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        // Only "kept" shows, so restore replaced the notes instead of merging them.
        assertEquals("kept", notesShown());
    }

    @Test
    public void importAddsTheNotesOfTheBackupEachUnderItsOwnId() {
        // Ids "100" to "1019": twenty active notes named "old".
        for (int i = 0; i < 20; i++) addNote(db, "10" + i, "old", 0, -1, null);
        addNote(db, "1500", "binned", 1, -1, null);
        press(R.id.btnExport);
        addNote(db, "2000", "new", 0, -1, null);
        press(R.id.btnImport);
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        List<DataModel> notes = db.getNotes();
        // The checks on positions 0 and 20 depend on the order NotesComparator gives.
        Collections.sort(notes, new NotesComparator());
        assertEquals("old", notes.get(0).name);
        assertEquals("new", notes.get(20).name);
        // 20 old + 1 new + 20 imported copies = 41 active notes, and the binned note plus its copy
        // make 2 in the bin.
        assertEquals(41, notes.size());
        assertEquals(2, db.getRemovelNotes().size());
        Set<String> ids = new HashSet<>();
        for (DataModel note : notes) ids.add(note.id);
        ids.add(db.getRemovelNotes().get(0).id);
        // The 41 active ids and one bin id are all distinct, so each imported note got a fresh id
        // instead of its backup id.
        assertEquals(42, ids.size());
    }

    @Test
    public void aBackupWithMissingColumnsFailsAndLeavesTheNotesWritable() {
        folder.mkdirs();
        SQLiteDatabase backup = SQLiteDatabase.openOrCreateDatabase(new File(folder, "backup_notes.db"), null);
        // The mynotes table has only id and name, so import cannot read the other columns it
        // needs.
        backup.execSQL("CREATE TABLE mynotes (id VARCHAR(255), name VARCHAR(255));");
        backup.execSQL("INSERT INTO mynotes VALUES ('5', 'short');");
        backup.close();
        press(R.id.btnImport);
        assertEquals("Failed", ShadowToast.getTextOfLatestToast());
        addNote(db, "2000", "after", 0, -1, null);
        // A later write and read still work, so the failed import left the database usable.
        assertEquals("after", notesShown());
    }

    @Test
    public void failsWithoutACard() {
        // With storage removed, export must report failure.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        press(R.id.btnExport);
        assertEquals("Failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void writesEveryNoteToATextFileAndShowsTheProgressAndResult() throws Exception {
        addNote(db, "1000", "one", 0, -1, null);
        addNote(db, "2000", "two", 0, -1, null);
        press(R.id.btnWriteTxt);
        // The button only starts the service; the test runs the service itself on the next line.
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(BackupIntentService.class.getName(), started.getComponent().getClassName());

        // handleIntent runs the service's work synchronously on the test thread.
        Robolectric.buildIntentService(BackupIntentService.class, started).create().handleIntent();
        ShadowLooper.idleMainLooper();
        // The progress dialog was shown and must be closed once the service reports that it is
        // done.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        File[] files = folder.listFiles();
        // One file per note; listFiles gives no fixed order, so both orders are accepted below.
        assertEquals(2, files.length);
        // The files are read as Cp1251, the charset they must be written in.
        String texts = FileUtils.readFileToString(files[0], "Cp1251") + "," + FileUtils.readFileToString(files[1], "Cp1251");
        assertTrue(texts.equals("one text,two text") || texts.equals("two text,one text"));
    }

    @Test
    public void aPickedTextFileBecomesANote() throws Exception {
        File picked = new File(activity.getFilesDir(), "shopping.txt");
        Files.write(picked.toPath(), "milk, bread".getBytes(StandardCharsets.UTF_8));
        // The same file is picked twice, so two notes come from it.
        for (int i = 0; i < 2; i++) {
            press(R.id.btnImportTxt);
            ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
            // The fragment must start the picker for a result with this request code, and the
            // result is routed by that code.
            assertEquals(1993, picker.requestCode);
            // Hands back the file's Uri as if the user had chosen it.
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(picked)));
        }
        List<DataModel> notes = db.getNotes();
        assertEquals(2, notes.size());
        assertEquals("shopping.txt", notes.get(0).name);
        assertEquals("milk, bread", notes.get(0).text);
        // Notes made from text files get the ids "1" and "2" in order, not time stamps.
        assertEquals("1,2", notes.get(0).id + "," + notes.get(1).id);
    }
}
