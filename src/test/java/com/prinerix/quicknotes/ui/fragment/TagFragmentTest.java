/*
 * Robolectric tests for the tag grid, opened through the nav_tag drawer item. Tags are added
 * through the fab's dialog, and the test reads the grid back through the card bindings. The tests
 * check adding and refusing tags, a long-press delete with a snackbar undo, the tap that switches
 * to that tag's notes, and how that screen survives a recreate and the back button. A last test
 * checks that a broadcast marks the tag loader as changed.
 */
package com.prinerix.quicknotes.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;

import com.prinerix.quicknotes.R;
import com.prinerix.quicknotes.databinding.CustomTagBinding;
import com.prinerix.quicknotes.databinding.ListFragmentLayoutBinding;
import com.prinerix.quicknotes.databinding.ListNotesByTagLayoutBinding;
import com.prinerix.quicknotes.db.DataBase;
import com.prinerix.quicknotes.loader.TagLoader;
import com.prinerix.quicknotes.reciver.MyTagBroadcastReceiver;
import com.prinerix.quicknotes.ui.activity.InsertNote;
import com.prinerix.quicknotes.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static com.prinerix.quicknotes.ui.activity.MainActivityTest.select;
import static com.prinerix.quicknotes.ui.activity.MainActivityTest.settle;
import static com.prinerix.quicknotes.ui.activity.MainActivityTest.shown;
import static com.prinerix.quicknotes.ui.fragment.NotesFragmentTest.addNote;
import static com.prinerix.quicknotes.ui.fragment.NotesFragmentTest.find;
import static com.prinerix.quicknotes.ui.fragment.NotesFragmentTest.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TagFragmentTest {
    private DataBase db;
    /**
     * The controller is kept so that a test can recreate the activity and pick up the new
     * instance.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private RecyclerView grid;

    @Before
    public void setUp() {
        db = new DataBase(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        select(activity, R.id.nav_tag);
        grid = activity.findViewById(R.id.ListTitleListID);
    }

    private ListFragmentLayoutBinding binding() {
        // shown(activity) is the fragment now in the container; its root view carries the tag list
        // binding.
        return DataBindingUtil.getBinding(shown(activity).getView());
    }

    /** Adds a tag through the fab's dialog; returns the dialog. */
    private Dialog addTag(String name) {
        binding().fabListAdd.performClick();
        // Runs the pending transaction so the dialog fragment can be found by its "dialog" tag.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        ((TextInputEditText) dialog.findViewById(R.id.tagTextID)).setText(name);
        dialog.findViewById(R.id.btnOk).performClick();
        // Lets the save and the reload finish before the caller reads the grid.
        settle(activity);
        return dialog;
    }

    private String titles() {
        settle(activity);
        StringBuilder titles = new StringBuilder();
        // Same approach as NotesFragmentTest.names, but for tag cards and their TagNameID text.
        for (int i = 0; i < grid.getChildCount(); i++) {
            CustomTagBinding card = DataBindingUtil.getBinding(grid.getChildAt(i));
            card.executePendingBindings();
            titles.append(i == 0 ? "" : ",").append(card.TagNameID.getText());
        }
        return titles.toString();
    }

    @Test
    public void addsTagsAndRefusesAnEmptyName() {
        addTag("home");
        addTag("work");
        // The tags appear in the order they were added.
        assertEquals("home,work", titles());

        Dialog dialog = addTag("");
        // An empty name keeps the dialog open with an error, and no third tag is stored.
        assertTrue(dialog.isShowing());
        assertEquals("Enter a name for the tag", ((TextInputEditText) dialog.findViewById(R.id.tagTextID)).getError().toString());
        assertEquals(2, db.getTags().size());
    }

    @Test
    public void aLongPressDeletesATagAndTheSnackbarBringsItBack() {
        addTag("home");
        titles();
        // A long press deletes the first tag at once, from both the grid and the database.
        grid.getChildAt(0).performLongClick();
        assertEquals("", titles());
        assertEquals(0, db.getTags().size());
        find(binding().getRoot(), "Cancel").performClick();
        assertEquals("home", titles());
        assertEquals("home", db.getTags().get(0).getTitle());
    }

    @Test
    public void aTapShowsTheNotesOfThatTagOrSaysThereAreNone() {
        addTag("home");
        addTag("work");
        // The tags' generated ids are read back from the database so that the notes can refer to
        // them.
        String home = db.getTags().get(0).getId();
        addNote(db, "1000", "rent", 0, -1, home);
        addNote(db, "2000", "taxes", 0, -1, home);
        addNote(db, "3000", "report", 0, -1, db.getTags().get(1).getId());
        titles();

        grid.getChildAt(0).performClick();
        assertTrue(shown(activity) instanceof NotesByTagFragment);
        // Only the two notes with the home id are shown, in the reverse of insertion order.
        assertEquals("taxes,rent", names((RecyclerView) shown(activity).getView().findViewById(R.id.NotesListID)));
        ((ListNotesByTagLayoutBinding) DataBindingUtil.getBinding(shown(activity).getView())).fab.performClick();
        assertEquals(InsertNote.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // After recreation the tag-notes screen, with its list, is restored, and the action bar
        // title is "Tags".
        controller.recreate();
        activity = controller.get();
        assertEquals("Tags", activity.getSupportActionBar().getTitle());
        assertEquals("taxes,rent", names((RecyclerView) shown(activity).getView().findViewById(R.id.NotesListID)));
        // Back leaves the tag-notes screen and returns to the tag grid.
        activity.onBackPressed();
        assertTrue(shown(activity) instanceof TagFragment);
    }

    @Test
    public void aTagWithNoNotesSaysSo() {
        addTag("empty");
        titles();
        grid.getChildAt(0).performClick();
        // A tag with no notes keeps the grid on screen and shows a message, not an empty notes
        // screen.
        assertTrue(shown(activity) instanceof TagFragment);
        assertNotNull(find(binding().getRoot(), "No notes with this tag"));
    }

    @Test
    public void aReceiptFlagsTheLoaderToReload() {
        TagLoader loader = new TagLoader(RuntimeEnvironment.getApplication());
        new MyTagBroadcastReceiver(loader).onReceive(RuntimeEnvironment.getApplication(), new Intent());
        // takeContentChanged returns the loader's content-changed flag and clears it, so true
        // means the receiver flagged a reload.
        assertTrue(loader.takeContentChanged());
    }
}
