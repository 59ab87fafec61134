/*
 * Attached to an EditText inside a TextInputLayout, it resets that layout's error on every edit,
 * so a message like a wrong-password error goes away once the user types again.
 */
package com.prinerix.quicknotes.utils;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clears the error of its field as soon as the text changes.
 */
public class MyTextWatcher implements TextWatcher {
    /**
     * The layout whose error is cleared, set once in the constructor.
     */
    private TextInputLayout textInputLayout;

    public MyTextWatcher(TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Null hides the error text; this also runs for a programmatic setText, which
        // PasswordActivityTest relies on.
        textInputLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
