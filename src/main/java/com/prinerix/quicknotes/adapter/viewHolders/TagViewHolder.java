/*
 * Shows one tag in a RecyclerView row and reports presses to an OnCallbackAdapterTag. A tap passes
 * the id of the currently bound tag to AdapterClick. A long press passes the whole TagModel to
 * AdapterLongClick.
 */
package com.prinerix.quicknotes.adapter.viewHolders;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prinerix.quicknotes.databinding.CustomTagBinding;
import com.prinerix.quicknotes.mInterface.OnCallbackAdapterTag;
import com.prinerix.quicknotes.model.TagModel;

public class TagViewHolder extends RecyclerView.ViewHolder {

    private OnCallbackAdapterTag onCallbackAdapterTag;
    private CustomTagBinding binding;

    public TagViewHolder(View itemView, int mSizeText, final OnCallbackAdapterTag onCallbackAdapterTag) {
        super(itemView);
        this.onCallbackAdapterTag = onCallbackAdapterTag;
        binding = DataBindingUtil.bind(itemView);
        // setTextSize(float) reads the value in scaled pixels.
        binding.TagNameID.setTextSize(mSizeText);
        binding.setClicker(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model is read at tap time, so the id belongs to whatever bind last supplied.
                String index = binding.getMTagModel().getId();
                onCallbackAdapterTag.AdapterClick(index);
            }
        });
        binding.CardViewTagID.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TagModel ob = binding.getMTagModel();
                onCallbackAdapterTag.AdapterLongClick(ob);
                // Returning true consumes the press, so the ordinary click listener does not also
                // fire.
                return true;
            }
        });
    }

    public void bind(TagModel tagModel){
        binding.setMTagModel(tagModel);
    }
}
