/*
 * Robolectric tests for the settings screen, opened through the nav_setting drawer item. One test
 * sets a password through the "pass" preference, turns on "pass_enabled", and checks that a fresh
 * MainActivity starts PasswordActivity but a recreated one does not. The other test sets the two
 * text-size lists and measures the results in the note editor and in the tag grid.
 */
package com.prinerix.quicknotes.ui.fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.TwoStatePreference;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.prinerix.quicknotes.R;
import com.prinerix.quicknotes.databinding.CustomTagBinding;
import com.prinerix.quicknotes.db.DataBase;
import com.prinerix.quicknotes.ui.activity.MainActivity;
import com.prinerix.quicknotes.ui.activity.OpenNote;
import com.prinerix.quicknotes.ui.activity.PasswordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.prinerix.quicknotes.ui.activity.MainActivityTest.select;
import static com.prinerix.quicknotes.ui.activity.MainActivityTest.shown;
import static com.prinerix.quicknotes.ui.fragment.NotesFragmentTest.addNote;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    private MainActivity activity;
    private SettingFragment settings;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(MainActivity.class);
        select(activity, R.id.nav_setting);
        // shown returns the fragment now on screen, cast here to SettingFragment so that its
        // preferences can be looked up.
        settings = (SettingFragment) shown(activity);
    }

    private String savedPass() {
        // Reads the "MyPrefsFile" preferences in private mode (0); null means no password is
        // stored.
        return activity.getSharedPreferences("MyPrefsFile", 0).getString(activity.getString(R.string.saved_pass), null);
    }

    @Test
    public void thePasswordSetHereIsAskedForAtTheNextStart() {
        Preference pass = settings.findPreference("pass");
        // callChangeListener runs the preference's change listener without setting its value; an
        // empty entry stores nothing.
        pass.callChangeListener("");
        assertNull(savedPass());
        pass.callChangeListener("s3cret");
        assertEquals("s3cret", savedPass());
        ((TwoStatePreference) settings.findPreference("pass_enabled")).setChecked(true);

        // A second, fresh MainActivity reads the stored password and switch, and so starts
        // PasswordActivity.
        ActivityController<MainActivity> next = Robolectric.buildActivity(MainActivity.class).setup();
        Intent asked = shadowOf(next.get()).getNextStartedActivity();
        assertEquals(PasswordActivity.class.getName(), asked.getComponent().getClassName());
        // After recreation no second prompt is started, so the check runs only on a fresh start.
        next.recreate();
        assertNull(shadowOf(next.get()).getNextStartedActivity());
    }

    @Test
    public void textSizesTakeEffectInTheEditorAndTheTagGrid() {
        ((ListPreference) settings.findPreference("text_size")).setValue("26");
        ((ListPreference) settings.findPreference("text_size_header")).setValue("22");

        // Each DataBase is a new helper on the same activity context, so the note written here can
        // be read back by the next line.
        addNote(new DataBase(activity), "1000", "n", 0, -1, null);
        // The note is read back as a model so that it can be passed as the "key_note" extra that
        // OpenNote expects.
        Intent intent = new Intent().putExtra("key_note", new DataBase(activity).getNotes().get(0));
        OpenNote editor = Robolectric.buildActivity(OpenNote.class, intent).setup().get();
        float dp = activity.getResources().getDisplayMetrics().density;
        // The editor body uses dp: 26 times the screen density, within 0.01.
        assertEquals(26 * dp, ((EditText) editor.findViewById(R.id.TextOpenID)).getTextSize(), 0.01);

        ContentValues tag = new ContentValues();
        tag.put("id", "7");
        tag.put("title", "work");
        // The tag row is written straight into "table_tag" before the tag screen opens, so that
        // the grid loads it.
        new DataBase(activity).getWritableDatabase().insert("table_tag", null, tag);
        select(activity, R.id.nav_tag);
        RecyclerView grid = activity.findViewById(R.id.ListTitleListID);
        float sp = activity.getResources().getDisplayMetrics().scaledDensity;
        // Tag names use sp, scaled by scaledDensity, so the 22 set above becomes 22 * sp pixels.
        assertEquals(22 * sp, ((CustomTagBinding) DataBindingUtil.getBinding(grid.getChildAt(0))).TagNameID.getTextSize(), 0.01);
    }
}
