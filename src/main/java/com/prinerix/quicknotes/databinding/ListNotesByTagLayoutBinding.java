/*
 * Binds a notes screen that holds a list and a floating action button, using a click listener as
 * its one variable and attaching it to the button. setClicker records a dirty bit and schedules a
 * pass. executeBindings takes and clears the mask under a lock and reattaches the listener
 * whenever the listener bit or the full-refresh bit was set. The static inflate and bind methods
 * create instances and insist on the layout's root tag.
 */
package com.prinerix.quicknotes.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerix.quicknotes.BR;
import com.prinerix.quicknotes.R;

public class ListNotesByTagLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The notes list is found by resource id at index 2, not by a binding tag, and the
        // bindings never write to it.
        sViewsWithIds.put(R.id.NotesListID, 2);
    }

    // views
    public final RecyclerView NotesListID;
    public final CoordinatorLayout coordinatorLayoutNotes;
    public final FloatingActionButton fab;

    // variables
    private View.OnClickListener mClicker;

    /**
     * 0x1 means the listener changed and 0x2 means refresh everything. The constructor overwrites
     * the initial -1 by calling invalidateAll.
     */
    private long mDirtyFlags = -1;
    public ListNotesByTagLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);

        this.NotesListID = (android.support.v7.widget.RecyclerView) bindings[2];
        // The root layout at index 0 and the button at index 1 were found through binding tags,
        // which are cleared here.
        this.coordinatorLayoutNotes = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.coordinatorLayoutNotes.setTag(null);
        this.fab = (android.support.design.widget.FloatingActionButton) bindings[1];
        this.fab.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-refresh bit alone guarantees the button receives the listener on the
                // first pass, even before setClicker runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // A nonzero mask means a rebind pass has not yet run.
                return true;
            }
        }
        return false;
    }
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case BR.clicker :
                setClicker((android.view.View.OnClickListener) variable);
                break;
            default:
                // Any id other than clicker is left alone and answered with false.
                variableSet = false;
        }
        return variableSet;
    }

    public void setClicker(android.view.View.OnClickListener clicker) {
        this.mClicker = clicker;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clicker);
        super.requestRebind();
    }
    public android.view.View.OnClickListener getClicker() {
        return mClicker;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the mask together means a bit set by a concurrent setter survives
            // for the following pass.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clicker = mClicker;

        // For example, invalidateAll leaves 0x2, and 0x2 & 0x3 is 2, so the button gets the
        // current listener even if it is still null.
        if ((dirtyFlags & 0x3L) != 0) {

            this.fab.setOnClickListener(clicker);
        }
    }
    public static ListNotesByTagLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ListNotesByTagLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ListNotesByTagLayoutBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.list_notes_by_tag_layout, root, attachToRoot, bindingComponent);
    }
    public static ListNotesByTagLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ListNotesByTagLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating without a parent hands the detached view to bind, so the tag check still runs.
        return bind(inflater.inflate(R.layout.list_notes_by_tag_layout, null, false), bindingComponent);
    }
    public static ListNotesByTagLayoutBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ListNotesByTagLayoutBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's root tag is refused with a RuntimeException.
        if (!"layout/list_notes_by_tag_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListNotesByTagLayoutBinding(bindingComponent, view);
    }
}
