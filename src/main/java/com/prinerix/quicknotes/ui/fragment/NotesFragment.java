/*
 * Main notes screen: a NotesLoader fills an AdapterNotes, a search field narrows the list by name,
 * a colour picker narrows it by colour, and ItemTouchHelper forwards drags and swipes to the
 * adapter. Each finished load replaces the adapter data, clears the colour filter and reapplies
 * the typed name, so the search field and the list agree. When the adapter reports through
 * AdapterClick that a note went to the bin, a Snackbar offers to recover it. The loader restarts
 * on each resume to pick up edits made in InsertNote.
 */
package com.prinerix.quicknotes.ui.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.colorpicker.ColorPickerDialog;
import com.android.colorpicker.ColorPickerSwatch;
import com.prinerix.quicknotes.R;
import com.prinerix.quicknotes.adapter.AdapterNotes;
import com.prinerix.quicknotes.databinding.ListNotesLayoutBinding;
import com.prinerix.quicknotes.db.DataBase;
import com.prinerix.quicknotes.loader.NotesLoader;
import com.prinerix.quicknotes.mInterface.OnCallbackAdapter;
import com.prinerix.quicknotes.mInterface.SimpleItemTouchHelperCallback;
import com.prinerix.quicknotes.model.DataModel;
import com.prinerix.quicknotes.ui.activity.InsertNote;

import java.util.List;

/**
 * The active notes, newest first, filtered by name or by colour.
 */
public class NotesFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<DataModel>>,
        OnCallbackAdapter, View.OnClickListener, ColorPickerSwatch.OnColorSelectedListener
{
    private ListNotesLayoutBinding binding;
    private AdapterNotes adapterNotes;
    /**
     * Used only by the undo action that recovers a binned note.
     */
    private DataBase db;
    private ColorPickerDialog colorPickerDialog;
    /** true while the list is filtered by a colour */
    private boolean filterColor = false;


    /**
     * create view on fragment
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        this.db = new DataBase(this.getContext());
        // Passes itself as the OnCallbackAdapter, so AdapterClick is called for notes sent to the
        // bin.
        this.adapterNotes = new AdapterNotes(this.getContext(), this);
        this.binding = DataBindingUtil.inflate(inflater, R.layout.list_notes_layout, container, false);
        // One listener serves both the fab and the colour-filter control, and onClick tells them
        // apart.
        this.binding.setClicker(this);

        int[] colors = this.getResources().getIntArray(R.array.default_rainbow);
        this.colorPickerDialog = new ColorPickerDialog();
        // The palette comes from default_rainbow, with its first colour preselected.
        this.colorPickerDialog.initialize(R.string.titel_color, colors, colors[0], 4, colors.length);
        this.colorPickerDialog.setOnColorSelectedListener(this);

        this.binding.campoNombre.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Filters on every keystroke using the full current text, not just the change.
                NotesFragment.this.adapterNotes.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        this.binding.NotesListID.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.binding.NotesListID.setAdapter(this.adapterNotes);
        // Drags and swipes go straight to the adapter's ItemTouchHelperAdapter methods.
        new ItemTouchHelper(new SimpleItemTouchHelperCallback(this.adapterNotes)).attachToRecyclerView(this.binding.NotesListID);

        return this.binding.getRoot();
    }


    /**
     * initialize loader
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        this.getLoaderManager().initLoader(0, null, this);
    }


    /**
     * reload when coming back from an editor
     */
    @Override
    public void onResume()
    {
        super.onResume();
        this.getLoaderManager().restartLoader(0, null, this);
    }


    @Override
    public Loader<List<DataModel>> onCreateLoader(int id, Bundle args)
    {
        return new NotesLoader(this.getContext());
    }


    @Override
    public void onLoadFinished(Loader<List<DataModel>> loader, List<DataModel> data)
    {
        // the new list shows all colours and keeps the name typed in the search field
        this.adapterNotes.setData(data);
        // Reset because the new list shows every colour, so the next click on the colour control
        // must open the picker again.
        this.filterColor = false;
        this.adapterNotes.filter(this.binding.campoNombre.getText().toString());
    }


    @Override
    public void onLoaderReset(Loader<List<DataModel>> loader)
    {
    }


    /**
     * the colour filter toggles: a colour is picked, or all notes show again; the fab adds a note
     */
    @Override
    public void onClick(View v)
    {
        // Any other view wired to this listener is the colour control.
        if(v == this.binding.fab)
        {
            this.startActivity(new Intent(this.getContext(), InsertNote.class));
        }
        else if(this.filterColor)
        {
            this.filterColor = false;
            // For example, after a colour is picked filterColor is true, so this click clears the
            // colour filter with -1 and the next click opens the picker.
            this.adapterNotes.filterColor(-1);
        }
        else
        {
            this.colorPickerDialog.show(this.getFragmentManager(), "dialog");
        }
    }


    @Override
    public void onColorSelected(int color)
    {
        this.filterColor = true;
        // Set together with the filter, so the next click on the colour control clears it.
        this.adapterNotes.filterColor(color);
    }


    /**
     * a note was swiped to the bin: offer to bring it back
     */
    @Override
    public void AdapterClick(final String id)
    {
        Snackbar.make(this.binding.coordinatorLayoutNotes, R.string.removal_notes, Snackbar.LENGTH_LONG).setAction(R.string.cancle, new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Recovers the row in the database by the captured id before the adapter's
                // addDeletedObj is called.
                NotesFragment.this.db.RecoverNoteByID(id);
                NotesFragment.this.adapterNotes.addDeletedObj();
            }
        }).show();
    }
}
