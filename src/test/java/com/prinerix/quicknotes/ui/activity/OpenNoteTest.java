/*
 * Exercises the note editors, InsertNote for new notes and OpenNote for stored ones (the helpers
 * accept InsertNote as an OpenNote), against a fresh DataBase that setUp seeds with tag "7". The
 * helpers type into the name and text fields, open the fab's bottom sheet and tap one of its tabs,
 * or open the dialog behind a menu item and return it. The tests check what saving, closing, back,
 * removing and the tag dialog's buttons leave in the database.
 */
package com.prinerix.quicknotes.ui.activity;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.prinerix.quicknotes.R;
import com.prinerix.quicknotes.db.DataBase;
import com.prinerix.quicknotes.model.DataModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.prinerix.quicknotes.ui.fragment.NotesFragmentTest.addNote;
import static com.prinerix.quicknotes.ui.fragment.NotesFragmentTest.findGrid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OpenNoteTest {
    private DataBase db;

    @Before
    public void setUp() {
        // Robolectric gives each test a new application, so the database starts empty every time.
        db = new DataBase(RuntimeEnvironment.getApplication());
        ContentValues tag = new ContentValues();
        tag.put("id", "7");
        tag.put("title", "work");
        // Written straight into table_tag, with columns id and title, so the tag dialog has an
        // entry to show.
        db.getWritableDatabase().insert("table_tag", null, tag);
    }

    static void type(OpenNote editor, String name, String text) {
        ((EditText) editor.findViewById(R.id.NameOpenID)).setText(name);
        ((EditText) editor.findViewById(R.id.TextOpenID)).setText(text);
    }

    /** Opens the bottom sheet with the fab and taps one of its tabs. */
    static void sheet(OpenNote editor, int tab) {
        // The fab opens a dialog, getLatestDialog returns it, and tab is the id of a view inside
        // it.
        editor.findViewById(R.id.fabOpen).performClick();
        ShadowDialog.getLatestDialog().findViewById(tab).performClick();
    }

    static Dialog dialog(OpenNote editor, int menuItem) {
        // Drains the looper before and after the click so the dialog fragment is attached and its
        // dialog built.
        ShadowLooper.idleMainLooper();
        shadowOf(editor).clickMenuItem(menuItem);
        ShadowLooper.idleMainLooper();
        // The menu action must have added a DialogFragment under the tag "dialog"; a cast or null
        // failure here means it did not.
        return ((DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
    }

    @Test
    public void insertNoteStoresANewActiveNoteWithColourAndTag() {
        // Taken before the editor starts; the new note's id is later required to be a time stamp
        // no earlier than this.
        long before = System.currentTimeMillis();
        InsertNote editor = Robolectric.setupActivity(InsertNote.class);
        type(editor, "groceries", "milk");
        // Taps the second swatch of the colour grid; the assertion below expects 0xFFEF9A9A for
        // it.
        findGrid(dialog(editor, R.id.nav_colors).getWindow().getDecorView()).getChildAt(1).performClick();
        Dialog tags = dialog(editor, R.id.nav_tag);
        // Ticks the checkbox of the first row, the only tag, before pressing OK.
        tags.findViewById(R.id.checkboxTab).performClick();
        ((AlertDialog) tags).getButton(Dialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        editor.findViewById(R.id.fabOpen).performClick();
        // A new note has nothing to remove, so the sheet must not show the remove tab.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tabRemoveId).getVisibility() != android.view.View.VISIBLE);
        ShadowDialog.getLatestDialog().findViewById(R.id.tabSaveId).performClick();

        assertTrue(editor.isFinishing());
        List<DataModel> notes = db.getNotesByTag("7");
        assertEquals(1, notes.size());
        assertEquals("groceries", notes.get(0).name);
        assertEquals("milk", notes.get(0).text);
        assertEquals(0xFFEF9A9A, notes.get(0).color);
        // The id is parsed as a millisecond count, so a note created after before must have an id
        // at least that large.
        assertTrue(Long.parseLong(notes.get(0).id) >= before);
    }

    @Test
    public void anEmptyNameTakesTheTextAndAnEmptyNoteIsNotStored() {
        InsertNote editor = Robolectric.setupActivity(InsertNote.class);
        type(editor, "", "");
        // Back saves the note, but with both fields empty nothing is stored.
        editor.onBackPressed();
        assertEquals(0, db.getNotes().size());

        editor = Robolectric.setupActivity(InsertNote.class);
        type(editor, "", "just text");
        editor.onBackPressed();
        // An empty name takes the text, and a note with no colour picked is stored with -1.
        assertEquals("just text", db.getNotes().get(0).name);
        assertEquals(-1, db.getNotes().get(0).color);
    }

    private OpenNote open(String id) {
        DataModel note = null;
        // Keeps the last note whose id matches, or null if none does.
        for (DataModel each : db.getNotes()) if (each.id.equals(id)) note = each;
        // OpenNote reads the note to edit from the "key_note" extra.
        return Robolectric.buildActivity(OpenNote.class, new Intent().putExtra("key_note", note)).setup().get();
    }

    @Test
    public void anOpenedNoteIsReplacedOnSaveKeptOnCloseAndDeletedOnRemove() {
        addNote(db, "1000", "draft", 0, -1, "7");
        OpenNote editor = open("1000");
        assertEquals("draft", ((EditText) editor.findViewById(R.id.NameOpenID)).getText().toString());
        type(editor, "final", "done");
        // Close leaves without saving, so the stored name is still "draft".
        shadowOf(editor).clickMenuItem(R.id.nav_close);
        assertEquals("draft", db.getNotes().get(0).name);

        editor = open("1000");
        type(editor, "final", "done");
        // Up (android.R.id.home) saves and replaces the note instead of adding one: there is still
        // one note, and it keeps tag "7".
        shadowOf(editor).clickMenuItem(android.R.id.home);
        List<DataModel> notes = db.getNotesByTag("7");
        assertEquals(1, db.getNotes().size());
        assertEquals("final", notes.get(0).name);
        assertEquals("done", notes.get(0).text);

        // The id is read back from the saved note because saving may have given it a new one.
        editor = open(notes.get(0).id);
        // The no-save tab leaves the note in place, while the remove tab on a freshly opened
        // editor deletes it.
        sheet(editor, R.id.tabNoSaveId);
        assertEquals(1, db.getNotes().size());
        sheet(open(notes.get(0).id), R.id.tabRemoveId);
        assertEquals(0, db.getNotes().size());
    }

    @Test
    public void theTagDialogKeepsAPickOnlyOnOk() {
        ContentValues tag = new ContentValues();
        tag.put("id", "8");
        tag.put("title", "home");
        db.getWritableDatabase().insert("table_tag", null, tag);
        addNote(db, "1000", "draft", 0, -1, "7");
        OpenNote editor = open("1000");
        // Pressing OK without changing anything keeps tag "7".
        Dialog tags = dialog(editor, R.id.nav_tag);
        ((AlertDialog) tags).getButton(Dialog.BUTTON_POSITIVE).performClick();
        tags = dialog(editor, R.id.nav_tag);
        ((RecyclerView) tags.findViewById(R.id.ListTitleTagID)).getChildAt(1).findViewById(R.id.checkboxTab).performClick();
        ((AlertDialog) tags).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        editor.onBackPressed();
        assertEquals("draft", db.getNotesByTag("7").get(0).name);
    }

    @Test
    public void voiceInputWithoutARecognizerSaysSo() {
        InsertNote editor = Robolectric.setupActivity(InsertNote.class);
        // No activity in the test environment handles voice input, so the voice tab ends in the
        // toast.
        sheet(editor, R.id.tabRecognizerId);
        assertEquals("No audio recorder present.", ShadowToast.getTextOfLatestToast());
    }
}
