package com.prinerix.quicknotes.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.prinerix.quicknotes.R;
import com.prinerix.quicknotes.model.DataModel;
import com.prinerix.quicknotes.utils.Constants;

/**
 * The new-note form of OpenNote: it starts from an empty note in the default colour with no tag,
 * and its bottom sheet has nothing to remove.
 */
public class InsertNote extends OpenNote {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("key_note", new DataModel("", "", "", "", Constants.mColor, ""));
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.add_note);
    }

    @Override
    public void showDlg() {
        super.showDlg();
        bottomSheetDialog.findViewById(R.id.tabRemoveId).setVisibility(View.GONE);
    }
}
