/*
 * Lists the notes of the tag passed to newInstance, using NotesByTagIdLoader to fill an
 * AdapterNotes, with a fab that opens InsertNote. The tag travels in the fragment arguments so it
 * survives recreation, and onCreateLoader reads it back. The loader is created once the activity
 * exists and restarted on every resume, so notes edited elsewhere show when the user returns.
 */
package com.prinerix.quicknotes.ui.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerix.quicknotes.R;
import com.prinerix.quicknotes.adapter.AdapterNotes;
import com.prinerix.quicknotes.databinding.ListNotesByTagLayoutBinding;
import com.prinerix.quicknotes.loader.NotesByTagIdLoader;
import com.prinerix.quicknotes.model.DataModel;
import com.prinerix.quicknotes.ui.activity.InsertNote;

import java.util.List;

/**
 * The active notes of one tag, newest first.
 */
public class NotesByTagFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<DataModel>>
{
    private AdapterNotes adapterNotes;


    /**
     * The fragment must be created through this method, because onCreateLoader reads the tag from
     * these arguments.
     */
    public static NotesByTagFragment newInstance(String tag)
    {
        NotesByTagFragment fragment = new NotesByTagFragment();
        Bundle args = new Bundle();
        args.putString("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * create view on fragment
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Passes null where the notes screen passes itself as the OnCallbackAdapter.
        this.adapterNotes = new AdapterNotes(this.getContext(), null);
        ListNotesByTagLayoutBinding binding = DataBindingUtil.inflate(inflater, R.layout.list_notes_by_tag_layout, container, false);

        /** the fab adds a note */
        binding.setClicker(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                NotesByTagFragment.this.startActivity(new Intent(NotesByTagFragment.this.getContext(), InsertNote.class));
            }
        });

        binding.NotesListID.setLayoutManager(new LinearLayoutManager(this.getContext()));
        binding.NotesListID.setAdapter(this.adapterNotes);

        return binding.getRoot();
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
        // On the first show this runs right after initLoader in onActivityCreated, so the notes
        // are loaded again at once; after that it rereads them on each return to the screen.
        this.getLoaderManager().restartLoader(0, null, this);
    }


    @Override
    public Loader<List<DataModel>> onCreateLoader(int id, Bundle args)
    {
        return new NotesByTagIdLoader(this.getContext(), this.getArguments().getString("tag"));
    }


    @Override
    public void onLoadFinished(Loader<List<DataModel>> loader, List<DataModel> data)
    {
        // The adapter takes the whole list, and no filter is reapplied here, unlike the notes
        // screen.
        this.adapterNotes.setData(data);
    }


    /**
     * The adapter keeps its last list.
     */
    @Override
    public void onLoaderReset(Loader<List<DataModel>> loader)
    {
    }
}
