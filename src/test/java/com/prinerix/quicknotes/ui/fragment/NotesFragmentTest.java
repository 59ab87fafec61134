/*
 * Robolectric tests for the main notes list, which is shown when MainActivity starts. Each test
 * puts three notes straight into the database, starts the activity and then drives the list: the
 * search box, the colour filter and its picker dialog, the fab, taps, and swipes and drags applied
 * through a SimpleItemTouchHelperCallback on the list's own adapter. The test reads the results
 * back from the card bindings and from the database. The static helpers addNote, find, names and
 * findGrid are shared with the other fragment tests in this package.
 */
package com.prinerix.quicknotes.ui.fragment;

import android.content.ContentValues;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import com.prinerix.quicknotes.R;
import com.prinerix.quicknotes.comparator.NotesComparator;
import com.prinerix.quicknotes.databinding.CustomNotesLayoutBinding;
import com.prinerix.quicknotes.databinding.ListNotesLayoutBinding;
import com.prinerix.quicknotes.db.DataBase;
import com.prinerix.quicknotes.mInterface.ItemTouchHelperAdapter;
import com.prinerix.quicknotes.mInterface.SimpleItemTouchHelperCallback;
import com.prinerix.quicknotes.model.DataModel;
import com.prinerix.quicknotes.ui.activity.InsertNote;
import com.prinerix.quicknotes.ui.activity.MainActivity;
import com.prinerix.quicknotes.ui.activity.OpenNote;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;

import static com.prinerix.quicknotes.ui.activity.MainActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotesFragmentTest {
    /**
     * Stored on apple and cherry in setUp; the test expects it as the first card's background and
     * as the colour the second picker swatch filters on.
     */
    public static final int RED = 0xFFEF9A9A;
    private DataBase db;
    private MainActivity activity;
    private RecyclerView list;

    /** Stores a note as the editors do; index 0 is active, 1 in the bin. */
    public static void addNote(DataBase db, String id, String name, int index, int color, String tag) {
        // The rows go straight into the "mynotes" table with the column names the app reads, so no
        // editor screen is needed to seed the list.
        ContentValues cv = new ContentValues();
        cv.put("id", id);
        cv.put("name", name);
        cv.put("value", name + " text");
        cv.put("date", "17-Dec-2026");
        cv.put("id_index", index);
        cv.put("id_color", color);
        cv.put("id_tag", tag);
        db.getWritableDatabase().insert("mynotes", null, cv);
    }

    /** The first view under root that shows this text, or null. */
    public static View find(View root, String text) {
        // Checks the root itself before any children, so this is a depth-first search in
        // pre-order; contentEquals compares the characters of any CharSequence, styled text
        // included.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        View found = null;
        // The loop ends as soon as a child subtree returns a match, so the first match in layout
        // order wins; a non-group root that doesn't match gives null.
        for (int i = 0; found == null && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found = find(((ViewGroup) root).getChildAt(i), text);
        }
        return found;
    }

    /** The names on the cards of a notes list, top to bottom. */
    public static String names(RecyclerView list) {
        // Runs pending work first, so the cards reflect the latest load or filter before they are
        // read.
        settle((FragmentActivity) list.getContext());
        StringBuilder names = new StringBuilder();
        // Only counts cards that are attached to the RecyclerView, so a list longer than the
        // screen would be cut short.
        for (int i = 0; i < list.getChildCount(); i++) {
            CustomNotesLayoutBinding card = DataBindingUtil.getBinding(list.getChildAt(i));
            // Forces the binding to write its values into the views now; without this the name
            // text could still be stale.
            card.executePendingBindings();
            names.append(i == 0 ? "" : ",").append(card.nameNote.getText());
        }
        return names.toString();
    }

    /**
     * Turns a list of models into the same comma-joined form as the RecyclerView overload, so
     * database results can be compared with what is on screen; an empty list gives "".
     */
    public static String names(List<DataModel> notes) {
        StringBuilder names = new StringBuilder();
        for (DataModel note : notes) names.append(names.length() == 0 ? "" : ",").append(note.name);
        return names.toString();
    }

    @Before
    public void setUp() {
        // The notes must be in the database before setupActivity, so that the list loads them when
        // the activity is created.
        db = new DataBase(RuntimeEnvironment.getApplication());
        addNote(db, "1000", "apple", 0, RED, null);
        addNote(db, "2000", "banana", 0, -1, "7");
        addNote(db, "3000", "cherry", 0, RED, null);
        activity = Robolectric.setupActivity(MainActivity.class);
        list = activity.findViewById(R.id.NotesListID);
    }

    private ListNotesLayoutBinding binding() {
        // The notes fragment sits in the R.id.content container; getBinding returns the binding
        // attached to its root view.
        return DataBindingUtil.getBinding(activity.getSupportFragmentManager().findFragmentById(R.id.content).getView());
    }

    @Test
    public void listsNewestFirstInTheNoteColourAndTheFabAddsANote() {
        // Expects the cards in the reverse of insertion order.
        assertEquals("cherry,banana,apple", names(list));
        assertEquals(RED, ((ColorDrawable) list.getChildAt(0).getBackground()).getColor());

        binding().fab.performClick();
        assertEquals(InsertNote.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The card at index 1 is banana; its model travels to the next activity under the
        // "key_note" extra.
        list.getChildAt(1).performClick();
        assertEquals("banana", shadowOf(activity).getNextStartedActivity().<DataModel>getParcelableExtra("key_note").name);
    }

    @Test
    public void filtersByNameAndByColourThenShowsAllAgain() {
        // Only "banana" contains "an", so this match must ignore case.
        binding().campoNombre.setText("AN");
        assertEquals("banana", names(list));
        binding().campoNombre.setText("");
        assertEquals("cherry,banana,apple", names(list));

        binding().checkShowColor.performClick();
        // Runs the pending fragment transaction so the picker dialog exists and can be found by
        // its "dialog" tag.
        ShadowLooper.idleMainLooper();
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        // The second swatch leaves only the two notes stored with RED.
        findGrid(picker.getDialog().getWindow().getDecorView()).getChildAt(1).performClick();
        assertEquals("cherry,apple", names(list));
        // A second click clears the colour filter and brings every note back.
        binding().checkShowColor.performClick();
        assertEquals("cherry,banana,apple", names(list));
    }

    /**
     * Depth-first search that returns the first GridLayout found, or null; it is used to reach the
     * picker's swatch grid inside the dialog window.
     */
    public static GridLayout findGrid(View root) {
        if (root instanceof GridLayout) return (GridLayout) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            GridLayout grid = findGrid(((ViewGroup) root).getChildAt(i));
            if (grid != null) return grid;
        }
        return null;
    }

    @Test
    public void aSwipeMovesANoteToTheBinAndTheSnackbarBringsItBack() {
        // ItemTouchHelper extends ItemDecoration, so this shows that the fragment attached swipe
        // handling to the list.
        assertTrue(list.getItemDecorationAt(0) instanceof ItemTouchHelper);
        // A new callback on the same adapter lets the test call onSwiped and onMove directly,
        // without faking touch gestures.
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback((ItemTouchHelperAdapter) list.getAdapter());
        // Lays out the list so that view holders exist for findViewHolderForAdapterPosition.
        names(list);
        // Swiping the middle card (banana) toward START moves it to the bin and does not delete
        // it.
        callback.onSwiped(list.findViewHolderForAdapterPosition(1), ItemTouchHelper.START);
        assertEquals("cherry,apple", names(list));
        assertEquals("banana", names(db.getRemovelNotes()));

        // "Cancel" is the snackbar action; clicking it undoes the move, so the bin is empty again
        // and all three notes are active.
        find(binding().getRoot(), "Cancel").performClick();
        assertEquals("cherry,banana,apple", names(list));
        assertEquals("", names(db.getRemovelNotes()));
        assertEquals(3, db.getNotes().size());
    }

    @Test
    public void theOtherSwipeOpensTheNoteAndADragStoresTheNewOrder() {
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback((ItemTouchHelperAdapter) list.getAdapter());
        names(list);
        // END on the first card opens the note instead of binning it.
        callback.onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.END);
        assertEquals(OpenNote.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Moving position 0 onto 1 swaps cherry and banana on screen.
        callback.onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        assertEquals("banana,cherry,apple", names(list));
        List<DataModel> stored = db.getNotes();
        // Sorting with NotesComparator shows that the new order was written to the database and
        // not only to the adapter.
        Collections.sort(stored, new NotesComparator());
        assertEquals("banana,cherry,apple", names(stored));
        // Banana keeps its tag "7" after the move.
        assertEquals("banana", names(db.getNotesByTag("7")));
    }

    @Test
    public void afterADragTheSearchKeepsTheStoredOrder() {
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback((ItemTouchHelperAdapter) list.getAdapter());
        names(list);
        // Dragging apple below banana gives cherry,apple,banana.
        callback.onMove(list, list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(2));
        binding().campoNombre.setText("a");
        // Cherry has no "a", so it drops out; the two matches keep the dragged order.
        assertEquals("apple,banana", names(list));
        binding().campoNombre.setText("");
        assertEquals("cherry,apple,banana", names(list));
    }
}
