/*
 * Tests the screen for a binned note. setUp stores note "1000" so that getRemovelNotes returns it
 * and opens OpenRemovalNote with it in the "key_removal_note" extra. The fab must delete the note
 * for good and finish, and the restore menu item must move it back to the active notes with its
 * colour.
 */
package com.prinerix.quicknotes.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import com.prinerix.quicknotes.R;
import com.prinerix.quicknotes.db.DataBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.prinerix.quicknotes.ui.fragment.NotesFragmentTest.addNote;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OpenRemovalNoteTest {
    private DataBase db;
    private OpenRemovalNote screen;

    @Before
    public void setUp() {
        db = new DataBase(RuntimeEnvironment.getApplication());
        addNote(db, "1000", "old", 1, 0xFFEF9A9A, null);
        // get(0) is the only binned note, passed in the extra as the note object itself.
        Intent intent = new Intent().putExtra("key_removal_note", db.getRemovelNotes().get(0));
        screen = Robolectric.buildActivity(OpenRemovalNote.class, intent).setup().get();
    }

    @Test
    public void showsTheNoteAndTheFabDeletesIt() {
        assertEquals("old", ((EditText) screen.findViewById(R.id.NameOpenReomvalID)).getText().toString());
        // After the fab, neither the bin nor the active list may hold the note.
        screen.findViewById(R.id.fabOpenReomval).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(0, db.getRemovelNotes().size());
        assertEquals(0, db.getNotes().size());
    }

    @Test
    public void restoreMakesItAnActiveNoteAgain() {
        // Restoring must empty the bin and keep both the name and the colour.
        shadowOf(screen).clickMenuItem(R.id.nav_close_rem);
        assertEquals(0, db.getRemovelNotes().size());
        assertEquals("old", db.getNotes().get(0).name);
        assertEquals(0xFFEF9A9A, db.getNotes().get(0).color);
    }
}
