/*
 * Bin screen: a RemovelLoader fills an AdapterRemovelNotes, a search field filters it by name, and
 * ItemTouchHelper passes drags and swipes to the adapter. The bar's clicker empties the bin
 * through deleteRemovelALLNote and clears the list at once. A Snackbar then offers an undo that
 * calls deleteRemovelALLNoteCancle and reloads. The loader restarts on each resume, and every load
 * reapplies the typed filter.
 */
package com.prinerix.quicknotes.ui.fragment;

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

import com.prinerix.quicknotes.R;
import com.prinerix.quicknotes.adapter.AdapterRemovelNotes;
import com.prinerix.quicknotes.databinding.ListRemovalNotesLayoutBinding;
import com.prinerix.quicknotes.db.DataBase;
import com.prinerix.quicknotes.loader.RemovelLoader;
import com.prinerix.quicknotes.mInterface.SimpleItemTouchHelperCallback;
import com.prinerix.quicknotes.model.DataModel;

import java.util.List;

/**
 * The bin: notes swiped away from the notes screen.
 */
public class RemovalFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<DataModel>>
{
    private ListRemovalNotesLayoutBinding binding;
    private AdapterRemovelNotes adapterRemovelNotes;
    /**
     * Used by the empty-bin action and by its undo.
     */
    private DataBase db;


    /**
     * create view on fragment
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        this.db = new DataBase(this.getContext());
        this.adapterRemovelNotes = new AdapterRemovelNotes(this.getContext());
        this.binding = DataBindingUtil.inflate(inflater, R.layout.list_removal_notes_layout, container, false);

        /** empty the bin, with an undo */
        this.binding.setClicker(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                RemovalFragment.this.db.deleteRemovelALLNote();
                // Cleared directly so the list empties without waiting for a reload.
                RemovalFragment.this.adapterRemovelNotes.clearData();
                // The database change has already been made, so the undo has to reverse it rather
                // than cancel it.
                Snackbar.make(RemovalFragment.this.binding.coordinatorLayoutRemoval, R.string.removal_notes, Snackbar.LENGTH_LONG).setAction(R.string.cancle, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        RemovalFragment.this.db.deleteRemovelALLNoteCancle();
                        // A reload is needed because clearData left the adapter empty;
                        // restartLoader with id 0 reads the bin again.
                        RemovalFragment.this.getLoaderManager().restartLoader(0, null, RemovalFragment.this);
                    }
                }).show();
            }
        });

        this.binding.campoNombreRemoval.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Reapplied with the full text on each change.
                RemovalFragment.this.adapterRemovelNotes.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        this.binding.NotesRemovalListID.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.binding.NotesRemovalListID.setAdapter(this.adapterRemovelNotes);
        // Unlike the notes screen, this adapter is given no callback from the fragment, so its
        // swipes report nothing back here.
        new ItemTouchHelper(new SimpleItemTouchHelperCallback(this.adapterRemovelNotes)).attachToRecyclerView(this.binding.NotesRemovalListID);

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
     * reload when coming back from a note
     */
    @Override
    public void onResume()
    {
        super.onResume();
        // Also runs on the first show, right after initLoader, so the bin is read again each time
        // the screen comes back.
        this.getLoaderManager().restartLoader(0, null, this);
    }


    @Override
    public Loader<List<DataModel>> onCreateLoader(int id, Bundle args)
    {
        return new RemovelLoader(this.getContext());
    }


    @Override
    public void onLoadFinished(Loader<List<DataModel>> loader, List<DataModel> data)
    {
        this.adapterRemovelNotes.setData(data);
        // Reapplies the search field's current text to each new list.
        this.adapterRemovelNotes.filter(this.binding.campoNombreRemoval.getText().toString());
    }


    /**
     * Nothing is released, and the adapter keeps its data.
     */
    @Override
    public void onLoaderReset(Loader<List<DataModel>> loader)
    {
    }
}
