/*
 * Binds the main notes screen: a list, a name input field with its wrapper, a color toggle image
 * and a floating action button. The single click listener variable is attached to both the toggle
 * image and the button. Setters flag a dirty bit and schedule a pass. executeBindings clears the
 * mask and applies the listener when the listener bit or the full-refresh bit is set. The static
 * inflate and bind methods build instances and check the root's layout tag.
 */
package com.prinerix.quicknotes.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prinerix.quicknotes.BR;
import com.prinerix.quicknotes.R;

public class ListNotesLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The input wrapper, the input field and the list are found by resource id at indexes 3, 4
        // and 5, and no binding expression writes to them.
        sViewsWithIds.put(R.id.til_nombre, 3);
        sViewsWithIds.put(R.id.campo_nombre, 4);
        sViewsWithIds.put(R.id.NotesListID, 5);
    }

    // views
    public final RecyclerView NotesListID;
    public final TextInputEditText campoNombre;
    public final ImageView checkShowColor;
    public final CoordinatorLayout coordinatorLayoutNotes;
    public final FloatingActionButton fab;
    public final TextInputLayout tilNombre;

    // variables
    private View.OnClickListener mClicker;

    /**
     * 0x1 marks a new listener and 0x2 a full refresh. The initial -1 is replaced by invalidateAll
     * in the constructor.
     */
    private long mDirtyFlags = -1;
    public ListNotesLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six views are collected: indexes 0 to 2 through binding tags, and 3 to 5 through the
        // resource ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);

        this.NotesListID = (android.support.v7.widget.RecyclerView) bindings[5];
        this.campoNombre = (android.support.design.widget.TextInputEditText) bindings[4];
        this.checkShowColor = (android.widget.ImageView) bindings[1];
        // Only the three tag-located views have their binding tags cleared after mapping.
        this.checkShowColor.setTag(null);
        this.coordinatorLayoutNotes = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.coordinatorLayoutNotes.setTag(null);
        this.fab = (android.support.design.widget.FloatingActionButton) bindings[2];
        this.fab.setTag(null);
        this.tilNombre = (android.support.design.widget.TextInputLayout) bindings[3];

        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With only the full-refresh bit set, the next pass still covers the listener,
                // since mask 0x3 includes it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any remaining bit means a pass is still due.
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
                // Any other variable id is ignored and answered with false.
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
        // No observable fields exist here, so field changes cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing the mask together under the lock keeps any bit a setter adds
            // afterwards for the next pass.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clicker = mClicker;

        // After setClicker the flags are 0x1, and 0x1 & 0x3 is nonzero, so both views get the new
        // listener.
        if ((dirtyFlags & 0x3L) != 0) {

            this.checkShowColor.setOnClickListener(clicker);
            // The same listener receives clicks from the toggle image and from the button, so it
            // must tell them apart by the View it is given.
            this.fab.setOnClickListener(clicker);
        }
    }
    public static ListNotesLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ListNotesLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ListNotesLayoutBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.list_notes_layout, root, attachToRoot, bindingComponent);
    }
    public static ListNotesLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ListNotesLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // A detached inflation goes through bind, so the root tag is verified here as well.
        return bind(inflater.inflate(R.layout.list_notes_layout, null, false), bindingComponent);
    }
    public static ListNotesLayoutBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ListNotesLayoutBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Any view not tagged as this layout's root makes bind throw a RuntimeException.
        if (!"layout/list_notes_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListNotesLayoutBinding(bindingComponent, view);
    }
}
