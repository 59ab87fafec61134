/*
 * Stores two list titles directly in the list_title table, opens the Lists screen from the drawer
 * and checks that its RecyclerView shows both as TextView rows, in the order they were inserted.
 */
package com.prinerix.quicknotes.ui.fragment;

import android.content.ContentValues;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.prinerix.quicknotes.R;
import com.prinerix.quicknotes.db.DataBase;
import com.prinerix.quicknotes.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.prinerix.quicknotes.ui.activity.MainActivityTest.select;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ListFragmentTest {

    @Test
    public void showsTheStoredListTitles() {
        DataBase db = new DataBase(RuntimeEnvironment.getApplication());
        for (String title : new String[]{"shopping", "travel"}) {
            ContentValues cv = new ContentValues();
            // The title's length serves as a distinct id: 8 for "shopping" and 6 for "travel".
            cv.put("id", title.length());
            cv.put("title", title);
            db.getWritableDatabase().insert("list_title", null, cv);
        }
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        select(activity, R.id.nav_list);
        RecyclerView list = activity.findViewById(R.id.ListTitleListID);
        // getChildCount counts only laid-out rows, which here must be both.
        assertEquals(2, list.getChildCount());
        // Each row's view must itself be a TextView, not a layout around one.
        assertEquals("shopping", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("travel", ((TextView) list.getChildAt(1)).getText().toString());
    }
}
