/*
 * Wraps one row view for a RecyclerView and adds nothing beyond the base ViewHolder.
 */
package com.prinerix.quicknotes.adapter.viewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ListTitelViewHolder extends RecyclerView.ViewHolder{

    public ListTitelViewHolder(View itemView) {

        super(itemView);

    }
}
