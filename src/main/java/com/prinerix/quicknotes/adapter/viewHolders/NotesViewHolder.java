/*
 * Shows one note per RecyclerView row and opens it in OpenNote when it is tapped. bind paints the
 * row from a DataModel and its color. onClick fetches the note from a held list by layout
 * position, so that list must match the order the adapter displays.
 */
package com.prinerix.quicknotes.adapter.viewHolders;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prinerix.quicknotes.databinding.CustomNotesLayoutBinding;
import com.prinerix.quicknotes.model.DataModel;
import com.prinerix.quicknotes.ui.activity.OpenNote;

import java.util.List;

public class NotesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CustomNotesLayoutBinding binding;
        private List<DataModel> dataModelsFilter;


    public NotesViewHolder(View itemView, List<DataModel> dataModelsFilter) {
        super(itemView);

        binding = DataBindingUtil.bind(itemView);
        this.dataModelsFilter = dataModelsFilter;
        binding.setClicker(this);
    }

    public void bind(DataModel obj) {
        binding.setMTagModel(obj);
        binding.cardView.setBackgroundColor(obj.color);
    }
    public void setList(List<DataModel> dataModelsFilter){
        this.dataModelsFilter = dataModelsFilter;

    }

    @Override
    public void onClick(View v) {
        // The note comes from the list, not from the bound model, so a list left stale after
        // filtering opens the wrong note or throws IndexOutOfBoundsException.
        DataModel obj = dataModelsFilter.get(getLayoutPosition());
        Intent intent = new Intent(v.getContext(), OpenNote.class);

        Bundle bundle = new Bundle();
        // The receiving activity must read the extra under this same key.
        bundle.putParcelable("key_note", obj);
        intent.putExtras(bundle);
        v.getContext().startActivity(intent);
    }
}
