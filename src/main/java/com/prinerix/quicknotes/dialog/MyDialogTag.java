/*
 * Shows the tags as check boxes in an AlertDialog, lets at most one be checked, and keeps the
 * chosen tag id. It holds two ids: index is the committed one and indexTemp the pending one. Each
 * check box tap in the inner adapter reaches setIndexTag, which changes only indexTemp, and the Ok
 * button copies indexTemp into index, so Cancel leaves index as it was. Both ids are kept across
 * recreation through the saved state, and the tag list travels in the fragment arguments.
 */
package com.prinerix.quicknotes.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prinerix.quicknotes.R;
import com.prinerix.quicknotes.mInterface.OnCallbackAdapterDialog;
import com.prinerix.quicknotes.model.TagModel;

import java.util.ArrayList;
import java.util.List;

public  class MyDialogTag extends DialogFragment  implements OnCallbackAdapterDialog {
    /**
     * Committed tag id, changed only by setIndex, by the Ok button and by restoring saved state.
     */
    private String index = "";
    /**
     * Pending id from the latest tap; it becomes "" when the checked box is unchecked.
     */
    private String indexTemp = "";
    private List<TagModel> list;
    private RecyclerView recyclerView;
    private  MyDialogTag.TagAdapter tagAdapter;

    public static MyDialogTag newInstance(ArrayList<TagModel> tagModelList) {
        MyDialogTag frag = new MyDialogTag();
        Bundle args = new Bundle();
        // A null list is stored as an empty one, so the arguments always hold a list under
        // "tag_list".
        args.putParcelableArrayList("tag_list", (tagModelList == null) ? new ArrayList<TagModel>() : tagModelList);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Saves both ids so that a recreated dialog keeps the committed choice and any tap not yet
     * confirmed.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("index",index);
        outState.putString("indexTemp",indexTemp);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            index = savedInstanceState.getString("index");
            indexTemp = savedInstanceState.getString("indexTemp");
        } else {
            // A new showing starts from the committed id, so Ok with no change keeps it.
            indexTemp = index;
        }
        list = getArguments().getParcelableArrayList("tag_list");
        list = (list == null) ? new ArrayList<TagModel>() : list;

        // Checks only the tags whose id matches index, ignoring case, and clears all the others;
        // if none match, no box is checked.
        for (TagModel model : list) {
            if (model.getId().equalsIgnoreCase(index)) {
                model.setCheck(true);
            } else {
                model.setCheck(false);
            }
        }
        // The fragment is passed as the callback, so adapter taps arrive in setIndexTag.
        this.tagAdapter = new MyDialogTag.TagAdapter(list,this);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.fragment_dialog_tag_list, null);
        recyclerView = v.findViewById(R.id.ListTitleTagID);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(tagAdapter);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The pending id is committed only here, when Ok is pressed.
                index = indexTemp;
            }});

        // With no listener, Cancel just dismisses the dialog and index keeps its value.
        builder.setNegativeButton(R.string.cancle,null);
        builder.setView(v);
        return builder.create();
    }

    /**
     * The next showing without saved state copies this value into indexTemp and checks the tag
     * with this id.
     */
    public void setIndex(String indexTag){
        this.index = indexTag;
    }
    public String getIndex(){
        return index;
    }
    @Override
    public void setIndexTag(String indexTag) {
        this.indexTemp = indexTag;
    }

    /**
     * Works on the same TagModel objects that the fragment flagged, so the check state lives in
     * the models and survives rebinding.
     */
    private  class TagAdapter extends RecyclerView.Adapter<TagAdapter.ViewHolder>{
        int mSizeText;
        List<TagModel> list;
        OnCallbackAdapterDialog onCallbackAdapterDialog;
        public TagAdapter(List<TagModel> list,OnCallbackAdapterDialog onCallbackAdapterDialog) {
            this.list = list;
            String size = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("text_size_header","18");
            // The preference is stored as a string, with a default of "18"; a non-numeric value
            // makes parseInt throw.
            mSizeText = Integer.parseInt(size);
            this.onCallbackAdapterDialog = onCallbackAdapterDialog;
        }
        public class ViewHolder extends RecyclerView.ViewHolder{
            private CheckBox checkBox;
            private TextView textView;
            public ViewHolder(View itemView) {
                super(itemView);
                checkBox = itemView.findViewById(R.id.checkboxTab);
                textView = itemView.findViewById(R.id.tagNameID);
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getLayoutPosition is read at click time, so the current row is reported;
                        // isChecked already shows the toggled state.
                        update(getLayoutPosition(),checkBox.isChecked());

                    }
                });
            }
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_tag_layout, parent, false);
            return new TagAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            TagModel model = list.get(position);
            holder.textView.setText(model.getTitle());
            holder.checkBox.setChecked(model.isCheck());

        }

        @Override
        public int getItemCount() {
            return list.size();
        }


        /**
         * Clears every flag and then sets at most one. Example: tags A, B and C with B checked;
         * tapping C sets only C and reports C's id, and tapping C again leaves all three clear and
         * reports "". notifyDataSetChanged rebinds the rows so that B's box also shows as cleared.
         */
        private void update(int possition, boolean chek){
            for (TagModel model : list) {
                model.setCheck(false);
            }
            if(chek) {
                list.get(possition).setCheck(true);
                onCallbackAdapterDialog.setIndexTag(list.get(possition).getId());
            }else {
                onCallbackAdapterDialog.setIndexTag("");
            }
            notifyDataSetChanged();
        }
    }
}
