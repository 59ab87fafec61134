/*
 * Shows every tag in a two-column grid and manages adding, opening and deleting tags. A loader
 * with id 0 reads the tags into the adapter. It is started in onActivityCreated, restarted on
 * resume, after a tag is added or an undo, and on one activity result, and destroyed in onDestroy.
 * A click checks the database for notes with that tag before asking the host activity to list
 * them. A long click deletes the tag at once and offers undo. The nested dialog inserts a new tag
 * row in a transaction and then calls back through OnUpdateUI to reload the grid.
 */
package com.prinerix.quicknotes.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerix.quicknotes.R;
import com.prinerix.quicknotes.adapter.AdapterTag;
import com.prinerix.quicknotes.databinding.ListFragmentLayoutBinding;
import com.prinerix.quicknotes.db.DataBase;
import com.prinerix.quicknotes.loader.TagLoader;
import com.prinerix.quicknotes.mInterface.OnCallbackActivity;
import com.prinerix.quicknotes.mInterface.OnCallbackAdapterTag;
import com.prinerix.quicknotes.mInterface.OnUpdateUI;
import com.prinerix.quicknotes.model.DataModel;
import com.prinerix.quicknotes.model.TagModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the loader's callback for tag lists, as the adapter's click listener, and as the
 * OnUpdateUI target that the add dialog calls after a successful insert.
 */
public class TagFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<TagModel>>, OnCallbackAdapterTag, OnUpdateUI
{
    /**
     * Anchor for every Snackbar here; it is set in onCreateView, so clicks can only use it once
     * the view exists.
     */
    private CoordinatorLayout coordinatorLayout;

    /**
     * Given to the adapter at construction; loader results reach the adapter through setData, not
     * through this field.
     */
    private List<TagModel> list;
    private AdapterTag adapterTag;

    private OnCallbackActivity onCallbackActivity;

    private DataBase db;
    /**
     * Holds the dialog most recently opened by the add button; each click replaces it with a new
     * instance.
     */
    private MyDialogFragment newFragment = null;


    /**
     * attach interface
     */
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The host activity must implement OnCallbackActivity, or this cast throws
        // ClassCastException while the fragment attaches.
        this.onCallbackActivity = (OnCallbackActivity) context;
    }


    /**
     * create fragment
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.db = new DataBase(this.getContext());
        this.list = new ArrayList<>();
        // The adapter is built here, before onCreateView attaches it, so the same adapter and its
        // data survive when the view is recreated; the fragment is passed as its click callback.
        this.adapterTag = new AdapterTag(this.getContext(), this.list, this);
    }


    /**
     * create view on fragment
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        ListFragmentLayoutBinding binding = DataBindingUtil.inflate(inflater, R.layout.list_fragment_layout, container, false);
        this.coordinatorLayout = binding.getRoot().findViewById(R.id.coordinatorLayoutID);


        /** listener that shows the add tag dialog */
        binding.setClicker(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                newFragment = new MyDialogFragment();
                // Links the dialog back to this fragment so that a successful add ends in
                // OnUpdateUI, which restarts the loader.
                newFragment.setOnUpdateUI(TagFragment.this);
                newFragment.show(ft, "dialog");
            }
        });


        /** setup recyclerview */
        binding.ListTitleListID.setHasFixedSize(true);
        // Lays tags out two per row.
        binding.ListTitleListID.setLayoutManager(new GridLayoutManager(this.getContext(), 2));
        binding.ListTitleListID.setAdapter(this.adapterTag);


        return binding.getRoot();
    }


    /**
     * initialize loader
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Loader id 0 is shared by initLoader, restartLoader and destroyLoader in this class, so
        // all of them act on the same TagLoader.
        this.getLoaderManager().initLoader(0, null, this);
    }


    /**
     * restart loader
     */
    @Override
    public void onResume()
    {
        super.onResume();
        // Restarting, not reusing, forces a fresh read each time the fragment resumes, so tags
        // changed on other screens show up.
        this.getLoaderManager().restartLoader(0, null, this);
    }


    /**
     * destroy loader
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        this.getLoaderManager().destroyLoader(0);
    }


    /**
     * create tag loader
     */
    @Override
    public Loader<List<TagModel>> onCreateLoader(int id, Bundle args)
    {
        return new TagLoader(this.getContext());
    }


    /**
     * set Adapter data
     */
    @Override
    public void onLoadFinished(Loader<List<TagModel>> loader, List<TagModel> data)
    {
        // Every finished load replaces the adapter's data as a whole.
        this.adapterTag.setData(data);
    }


    /**
     * nothing to do on loader reset
     */
    @Override
    public void onLoaderReset(Loader<List<TagModel>> loader)
    {
    }











    /**
     * Recyclerview click listeners
     */


    /**
     * if open data by tag
     */
    @Override
    public void AdapterClick(String index)
    {
        // The tag key from the adapter is checked against stored notes first; a null or empty
        // result shows a no-data Snackbar and stays here instead of opening an empty list.
        List<DataModel> list = this.db.getNotesByTag(index);

        if(list == null || list.isEmpty())
            Snackbar.make(this.coordinatorLayout, this.getResources().getString(R.string.no_data), Snackbar.LENGTH_SHORT).show();
        else
            this.onCallbackActivity.showListItemsByTag(index);
    }


    /**
     * on long click delete tag
     */
    @Override
    public void AdapterLongClick(final TagModel ob)
    {
        // The database row is removed before the adapter; the undo action then calls stopRemoveTag
        // and reloads, so the grid is rebuilt from whatever the database then holds.
        this.db.deleteTag(ob.getId());
        this.adapterTag.removeTag(ob);

         Snackbar.make(this.coordinatorLayout, this.getResources().getString(R.string.removal_notes), Snackbar.LENGTH_SHORT).setAction(R.string.cancle, new View.OnClickListener()
         {
             @Override
             public void onClick(View view)
             {
                 TagFragment.this.adapterTag.stopRemoveTag();
                 TagFragment.this.updateUI();
             }
         }).show();
    }


    /**
     * update adapter
     */
    private void updateUI()
    {
        this.getLoaderManager().restartLoader(0, null, this);
    }


    /**
     * onActivityResult
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK combined with request code 123456 reloads the tags; all other results are
        // ignored.
        if(resultCode == Activity.RESULT_OK)
        {
            switch(requestCode)
            {
                case 123456:
                    this.updateUI();
                    break;

                default:
                    break;
            }
        }
    }


    /**
     * update UI when tag added
     */
    @Override
    public void OnUpdateUI()
    {
        // Called by MyDialogFragment after it inserts a tag.
        this.updateUI();
    }











    /**
     * Class MyDialogFragment
     * add new Tag
     */
    public static class MyDialogFragment extends DialogFragment
    {
        /**
         * Created in onCreateDialog; addTag reads the tag title from it and shows the empty-input
         * error on it.
         */
        private TextInputEditText editText;
        /**
         * May be null, for example when the dialog is built without the setter, so the OK handler
         * checks it before calling.
         */
        private OnUpdateUI onUpdateUI;


        /**
         * create new dialog
         */
        static MyDialogFragment newInstance(OnUpdateUI onUpdateUI)
        {
            // Same wiring as the outer class does by hand: construct, then attach the listener.
            MyDialogFragment f = new MyDialogFragment();
            f.setOnUpdateUI(onUpdateUI);

            return f;
        }


        /**
         * set listener
         */
        public void setOnUpdateUI(OnUpdateUI onUpdateUI)
        {
            this.onUpdateUI = onUpdateUI;
        }


        /**
         * create and setup dialog
         */
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            // Inflated without a parent because the AlertDialog supplies the container through
            // setView.
            View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_tag, null);

            this.editText = view.findViewById(R.id.tagTextID);
            // OK is handled on the layout's own button, not as a builder button, so the dialog
            // stays open when addTag returns false and the error on the field stays visible.
            view.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    boolean added = MyDialogFragment.this.addTag();

                    if(added)
                    {
                        if(MyDialogFragment.this.onUpdateUI != null)
                            MyDialogFragment.this.onUpdateUI.OnUpdateUI();

                        // Dismissed only after a successful insert; the listener is called first
                        // so the grid reload is already requested.
                        MyDialogFragment.this.getDialog().dismiss();
                    }
                }
            });

            view.findViewById(R.id.btnCancle).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    MyDialogFragment.this.getDialog().dismiss();
                }
            });

            builder.setView(view);

            return builder.create();
        }


        /**
         * add item
         */
        private boolean addTag()
        {
            // A new helper is opened for each add and closed in finally.
            DataBase db = new DataBase(this.getContext());
            SQLiteDatabase dbh = db.getWritableDatabase();
            // With no setTransactionSuccessful, endTransaction rolls back, so an empty input or a
            // thrown insert leaves the table unchanged.
            dbh.beginTransaction();

            boolean res = false;

            try
            {
                // Only a zero-length text counts as empty; text made of spaces passes and is
                // stored as the title.
                if(this.editText.getText().toString().isEmpty())
                {
                   editText.setError(this.getContext().getResources().getString(R.string.no_tag));
                }
                else
                {
                    Date currentDate = new Date();
                    // The id is the current time in milliseconds, stored as text in the "id"
                    // column.
                    long MytimeId = currentDate.getTime();

                    ContentValues cv = new ContentValues();
                    cv.put("title", String.valueOf(this.editText.getText()));
                    cv.put("id", String.valueOf(MytimeId));

                    dbh.insert("table_tag", null, cv);
                    // Marked successful right after the insert, so endTransaction in finally
                    // commits it.
                    dbh.setTransactionSuccessful();
                    cv.clear();

                    res = true;
                }
            }
            catch(Exception e)
            {
                // insert failed: report that no tag was added
            }
            finally
            {
                // endTransaction commits or rolls back depending on whether
                // setTransactionSuccessful ran.
                if(dbh != null)
                    dbh.endTransaction();
                db.close();
            }

            return res;
        }
    }
}
