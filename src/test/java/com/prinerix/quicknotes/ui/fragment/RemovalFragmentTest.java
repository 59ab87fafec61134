/*
 * Robolectric tests for the bin list, which is reached through the nav_remove drawer item. Each
 * test puts three notes into the database with index 1, opens the bin, and checks the name filter,
 * the tap that opens a binned note, the swipe directions that delete or restore a note, and the
 * fab that empties the bin with a snackbar undo. List contents are read with
 * NotesFragmentTest.names.
 */
package com.prinerix.quicknotes.ui.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.prinerix.quicknotes.R;
import com.prinerix.quicknotes.databinding.ListRemovalNotesLayoutBinding;
import com.prinerix.quicknotes.db.DataBase;
import com.prinerix.quicknotes.mInterface.ItemTouchHelperAdapter;
import com.prinerix.quicknotes.mInterface.SimpleItemTouchHelperCallback;
import com.prinerix.quicknotes.ui.activity.MainActivity;
import com.prinerix.quicknotes.ui.activity.OpenRemovalNote;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.prinerix.quicknotes.ui.fragment.NotesFragmentTest.addNote;
import static com.prinerix.quicknotes.ui.fragment.NotesFragmentTest.find;
import static com.prinerix.quicknotes.ui.fragment.NotesFragmentTest.names;
import static com.prinerix.quicknotes.ui.activity.MainActivityTest.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemovalFragmentTest {
    private DataBase db;
    private MainActivity activity;
    private RecyclerView list;
    /**
     * Built once in setUp on the bin adapter; the tests call onSwiped on it in place of real
     * gestures.
     */
    private SimpleItemTouchHelperCallback callback;

    @Before
    public void setUp() {
        db = new DataBase(RuntimeEnvironment.getApplication());
        // Index 1 puts the notes straight into the bin; colour -1 and a null tag leave them plain.
        addNote(db, "1000", "apple", 1, -1, null);
        addNote(db, "2000", "banana", 1, -1, null);
        addNote(db, "3000", "cherry", 1, -1, null);
        activity = Robolectric.setupActivity(MainActivity.class);
        // Opens the bin through the navigation drawer, so the bin fragment replaces the notes list
        // in R.id.content.
        select(activity, R.id.nav_remove);
        list = activity.findViewById(R.id.NotesRemovalListID);
        callback = new SimpleItemTouchHelperCallback((ItemTouchHelperAdapter) list.getAdapter());
    }

    private ListRemovalNotesLayoutBinding binding() {
        return DataBindingUtil.getBinding(activity.getSupportFragmentManager().findFragmentById(R.id.content).getView());
    }

    @Test
    public void listsTheBinFiltersByNameAndATapOpensTheNote() {
        assertEquals("cherry,banana,apple", names(list));
        binding().campoNombreRemoval.setText("err");
        // Only "cherry" contains "err".
        assertEquals("cherry", names(list));
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenRemovalNote.class.getName(), opened.getComponent().getClassName());
        // A tapped bin card opens OpenRemovalNote and passes its note under "key_removal_note".
        assertTrue(opened.hasExtra("key_removal_note"));
    }

    @Test
    public void aSwipeDeletesOneWayAndRestoresTheOther() {
        assertTrue(list.getItemDecorationAt(0) instanceof ItemTouchHelper);
        // Lays out the cards so that view holders exist for the swipes below.
        names(list);
        // START on cherry deletes it for good: it leaves the bin, and the active notes stay empty.
        callback.onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.START);
        assertEquals("banana,apple", names(list));
        assertEquals(0, db.getNotes().size());

        // END on banana, which is now first, restores it: banana becomes the one active note and
        // apple alone stays in the bin.
        callback.onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.END);
        assertEquals("apple", names(list));
        assertEquals("banana", db.getNotes().get(0).name);
        assertEquals("apple", NotesFragmentTest.names(db.getRemovelNotes()));
    }

    @Test
    public void theFabEmptiesTheBinAndTheSnackbarBringsItBack() {
        names(list);
        // The fab clears every card and every bin row at once.
        binding().fabRemoval.performClick();
        assertEquals("", names(list));
        assertEquals(0, db.getRemovelNotes().size());

        // The snackbar's Cancel restores all three notes to the bin, in their original order.
        find(binding().getRoot(), "Cancel").performClick();
        assertEquals("cherry,banana,apple", names(list));
        assertEquals(3, db.getRemovelNotes().size());
    }
}
