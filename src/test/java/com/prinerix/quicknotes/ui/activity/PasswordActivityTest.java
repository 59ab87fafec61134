/*
 * Tests the password gate. setUp starts PasswordActivity and only then writes the expected
 * password into "MyPrefsFile" under saved_pass, so the activity must read it when Enter is pressed
 * rather than at start. The tests cover a wrong entry, the error clearing on typing, the right
 * entry finishing the activity, back being ignored and the fab's hint dialog.
 */
package com.prinerix.quicknotes.ui.activity;

import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.prinerix.quicknotes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PasswordActivityTest {
    private PasswordActivity gate;
    private EditText field;
    private TextInputLayout layout;

    @Before
    public void setUp() {
        gate = Robolectric.setupActivity(PasswordActivity.class);
        // commit writes synchronously, so the value is stored before any click below.
        gate.getSharedPreferences("MyPrefsFile", 0).edit().putString(gate.getString(R.string.saved_pass), "s3cret").commit();
        field = gate.findViewById(R.id.PAssTextID);
        layout = gate.findViewById(R.id.viewPassTextInputLayout);
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneLetsIn() {
        field.setText("guess");
        gate.findViewById(R.id.BtnPassEnterID).performClick();
        assertFalse(gate.isFinishing());
        // A wrong entry sets the layout's error and keeps the gate open.
        assertEquals("Wrong password", layout.getError().toString());
        field.setText("s3cre");
        // Any edit clears the error through the field's text watcher, even before the right
        // password is typed.
        assertNull(layout.getError());

        field.setText("s3cret");
        gate.findViewById(R.id.BtnPassEnterID).performClick();
        assertTrue(gate.isFinishing());
    }

    @Test
    public void backDoesNothingAndTheFabShowsTheHint() {
        // Back must not close the gate.
        gate.onBackPressed();
        assertFalse(gate.isFinishing());
        gate.findViewById(R.id.fabGetMessageID).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(((DialogFragment) gate.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog().isShowing());
    }
}
