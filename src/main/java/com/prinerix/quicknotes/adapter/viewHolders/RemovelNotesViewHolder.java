/*
 * Shows one note per RecyclerView row in light gray and opens it in OpenRemovalNote when it is
 * tapped. bind fills the row from a DataModel. onClick fetches the note from a held list by layout
 * position, so setList must be called whenever the adapter swaps in a new list.
 */
package com.prinerix.quicknotes.adapter.viewHolders;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prinerix.quicknotes.databinding.CustomNotesLayoutBinding;
import com.prinerix.quicknotes.model.DataModel;
import com.prinerix.quicknotes.ui.activity.OpenRemovalNote;

import java.util.List;

public class RemovelNotesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private CustomNotesLayoutBinding binding;
    private List<DataModel> dataModelsFilter;


    public RemovelNotesViewHolder(View itemView, List<DataModel> dataModelsFilter) {
        super(itemView);

        binding = DataBindingUtil.bind(itemView);
        this.dataModelsFilter = dataModelsFilter;
        binding.setClicker(this);
    }

    public void bind(DataModel obj){
        binding.setMTagModel(obj);
        // The note's own color is ignored here, so every row gets the same gray.
        binding.cardView.setBackgroundColor(Color.LTGRAY);
    }

        public void setList(List<DataModel> dataModelsFilter){
            this.dataModelsFilter = dataModelsFilter;

        }

    @Override
    public void onClick(View v) {
        DataModel obj = dataModelsFilter.get(getLayoutPosition());
        Intent intent = new Intent(v.getContext(), OpenRemovalNote.class);

        Bundle bundle = new Bundle();
        // This key differs from the one NotesViewHolder uses, and the receiving activity must read
        // this one.
        bundle.putParcelable("key_removal_note", obj);
        intent.putExtras(bundle);
        v.getContext().startActivity(intent);
    }

}
