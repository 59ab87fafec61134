/*
 * Gates the screen below it behind a password that must be typed to leave. The entered text is
 * compared with the string kept in the private "MyPrefsFile" preferences under the key from
 * R.string.saved_pass. A match finishes this activity; a mismatch shows an error on the input
 * layout. Back is swallowed, so a correct password is the only way out, and a floating button
 * opens an information dialog.
 */
package com.prinerix.quicknotes.ui.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.prinerix.quicknotes.R;
import com.prinerix.quicknotes.utils.MyTextWatcher;

public class PasswordActivity extends AppCompatActivity {

    private Button button;
    private TextInputEditText text;
    private CheckBox showPass;
    private TextInputLayout textInputLayout;
    private FloatingActionButton fabMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pass_layout);
        button = findViewById(R.id.BtnPassEnterID);
        text = findViewById(R.id.PAssTextID);
        textInputLayout = findViewById(R.id.viewPassTextInputLayout);
        fabMessage = findViewById(R.id.fabGetMessageID);

        text.addTextChangedListener(new MyTextWatcher(textInputLayout));

        // Creates a new information dialog on each press.
        fabMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyInformDialog dialog = new MyInformDialog();
                dialog.show(getSupportFragmentManager(), "dialog");
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String PREFS_NAME = "MyPrefsFile";
                SharedPreferences sharedPref = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                // If nothing has been saved under that key, the fallback "0" is what the input is
                // compared against.
                String str = sharedPref.getString(getString(R.string.saved_pass),"0");
                // String.equals makes this an exact, case-sensitive match with no trimming, so
                // "abc " does not match "abc".
                if (str.equals(text.getText().toString())) {
                    finish();
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                } else {
                    textInputLayout.setError(getString(R.string.pass_error2));
                }
            }
        });
        // Puts back the text saved in onSaveInstanceState, so a rotation does not clear what was
        // typed.
        if (savedInstanceState != null) {
            text.setText(savedInstanceState.getString("text"));
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Save the entered text
        outState.putString("text", text.getText().toString());
    }
    @Override
    public void onBackPressed()
    {
        // Back navigation is disabled on this screen
    }
    /**
     * Static so that the fragment manager can recreate it after a configuration change without a
     * reference to the activity.
     */
    public static class MyInformDialog extends DialogFragment {
        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the Builder class for convenient dialog construction
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.dialog2_pass));
            builder.setMessage(getString(R.string.dialog_pass));

            // A null listener still closes the dialog when OK is pressed.
            builder.setPositiveButton("OK", null);
            // Create the AlertDialog object and return it
            return builder.create();
        }
    }
}
