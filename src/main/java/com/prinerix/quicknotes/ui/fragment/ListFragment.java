/*
 * Displays the list_title rows loaded by ListTietelLoader in a RecyclerView of plain single-line
 * text rows. The loader starts with id 0 once the activity exists and replaces the list field on
 * each result. The anonymous adapter always reads that field, so notifyDataSetChanged is enough to
 * show new data. The layout's add button is hidden.
 */
package com.prinerix.quicknotes.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinerix.quicknotes.R;
import com.prinerix.quicknotes.adapter.viewHolders.ListTitelViewHolder;
import com.prinerix.quicknotes.databinding.ListFragmentLayoutBinding;
import com.prinerix.quicknotes.loader.ListTietelLoader;
import com.prinerix.quicknotes.model.ListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the titles stored in list_title, one row each. Nothing adds titles, so it only shows.
 */
public class ListFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<ListModel>>
{
    /**
     * Starts empty so the adapter can report zero items before the first load finishes.
     */
    private List<ListModel> list = new ArrayList<>();

    private RecyclerView.Adapter<ListTitelViewHolder> adapter = new RecyclerView.Adapter<ListTitelViewHolder>()
    {
        @Override
        public ListTitelViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // simple_list_item_1 inflates to a single TextView, which onBindViewHolder relies on
            // when it casts itemView.
            return new ListTitelViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        @Override
        public void onBindViewHolder(ListTitelViewHolder holder, int position)
        {
            ((TextView) holder.itemView).setText(ListFragment.this.list.get(position).getTitle());
        }

        @Override
        public int getItemCount()
        {
            return ListFragment.this.list.size();
        }
    };


    /**
     * create view on fragment
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        ListFragmentLayoutBinding binding = DataBindingUtil.inflate(inflater, R.layout.list_fragment_layout, container, false);
        binding.fabListAdd.setVisibility(View.GONE);
        binding.ListTitleListID.setLayoutManager(new LinearLayoutManager(this.getContext()));
        binding.ListTitleListID.setAdapter(this.adapter);
        return binding.getRoot();
    }


    /**
     * initialize loader
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Uses id 0 with no arguments. On a configuration change the LoaderManager reconnects the
        // existing loader instead of creating a new one.
        this.getLoaderManager().initLoader(0, null, this);
    }


    @Override
    public Loader<List<ListModel>> onCreateLoader(int id, Bundle args)
    {
        return new ListTietelLoader(this.getContext());
    }


    @Override
    public void onLoadFinished(Loader<List<ListModel>> loader, List<ListModel> data)
    {
        // Replaces the list rather than copying it, so the adapter shows exactly what the loader
        // delivered.
        this.list = data;
        this.adapter.notifyDataSetChanged();
    }


    /**
     * Nothing is cleared, so the last rows stay on screen.
     */
    @Override
    public void onLoaderReset(Loader<List<ListModel>> loader)
    {
    }
}
