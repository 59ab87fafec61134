/*
 * Binds the removal-notes layout's views to fields and applies the single clicker variable to the
 * floating action button. The constructor maps the inflated views into five slots, clears their
 * marker tags and calls invalidateAll, so the first binding pass sets the listener even while it
 * is still null. Setters mark bits in mDirtyFlags under the object's lock and request a rebind;
 * executeBindings later takes and clears those bits and acts on them. Every static inflate and
 * bind method ends in the constructor.
 */
package com.prinerix.quicknotes.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.prinerix.quicknotes.R;

public class ListRemovalNotesLayoutBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 2 to 4 of the array built by mapBindings; slots 0 and 1, the root and
     * the button, are found through their layout tags instead.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.til_nombre_removal, 2);
        sViewsWithIds.put(R.id.campo_nombre_removal, 3);
        sViewsWithIds.put(R.id.NotesRemovalListID, 4);
    }
    // views
    public final android.support.v7.widget.RecyclerView NotesRemovalListID;
    public final android.support.design.widget.TextInputEditText campoNombreRemoval;
    public final android.support.design.widget.CoordinatorLayout coordinatorLayoutRemoval;
    public final android.support.design.widget.FloatingActionButton fabRemoval;
    public final android.support.design.widget.TextInputLayout tilNombreRemoval;
    // variables
    private android.view.View.OnClickListener mClicker;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a setter running during this pass sets
        // fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clicker = mClicker;

        // Mask 0x3 covers both bits: after construction the flags are 0x2, and 0x2 & 0x3 = 2, so
        // the listener is applied; after setClicker they hold 0x1 and it is applied again.
        if ((dirtyFlags & 0x3L) != 0) {

            this.fabRemoval.setOnClickListener(clicker);
        }
    }
    public ListRemovalNotesLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.NotesRemovalListID = (android.support.v7.widget.RecyclerView) bindings[4];
        this.campoNombreRemoval = (android.support.design.widget.TextInputEditText) bindings[3];
        this.coordinatorLayoutRemoval = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // The root and the button carried the tags mapBindings used to find them; they are cleared
        // once the views are held in fields.
        this.coordinatorLayoutRemoval.setTag(null);
        this.fabRemoval = (android.support.design.widget.FloatingActionButton) bindings[1];
        this.fabRemoval.setTag(null);
        this.tilNombreRemoval = (android.support.design.widget.TextInputLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 1 is the clicker; any other id returns false, telling the caller the variable is not part
     * of this layout. A non-null value that is not an OnClickListener throws ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 1 :
                setClicker((android.view.View.OnClickListener) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    /**
     * The button only changes when executeBindings runs after the requested rebind; passing null
     * clears its listener on that pass.
     */
    public void setClicker(@Nullable android.view.View.OnClickListener Clicker) {
        this.mClicker = Clicker;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public android.view.View.OnClickListener getClicker() {
        return mClicker;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never mark this binding dirty.
        return false;
    }

    @NonNull
    public static ListRemovalNotesLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListRemovalNotesLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ListRemovalNotesLayoutBinding>inflate(inflater, com.prinerix.quicknotes.R.layout.list_removal_notes_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListRemovalNotesLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListRemovalNotesLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the root's tag
        // check still applies.
        return bind(inflater.inflate(com.prinerix.quicknotes.R.layout.list_removal_notes_layout, null, false), bindingComponent);
    }
    @NonNull
    public static ListRemovalNotesLayoutBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListRemovalNotesLayoutBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view must carry exactly this layout tag; any other view, including one with no tag,
        // throws instead of being bound.
        if (!"layout/list_removal_notes_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListRemovalNotesLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): clicker
        flag 1 (0x2L): null
        flag 2 (0x3L): null
    flag mapping end*/
}
