/*
 * Binds a screen layout that holds a list and a floating action button. Its only variable is a
 * click listener, which it attaches to the button. setClicker sets a dirty bit and schedules a
 * rebind. executeBindings clears the mask and reattaches the listener when that bit or the
 * full-refresh bit is set. Instances come from the static inflate and bind methods, which require
 * the root's layout tag.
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

public class ListFragmentLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The list view is located by its resource id at index 2 rather than by a binding tag, and
        // no binding expression writes to it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ListTitleListID, 2);
    }

    // views
    public final RecyclerView ListTitleListID;
    public final CoordinatorLayout coordinatorLayoutID;
    public final FloatingActionButton fabListAdd;

    // variables
    private View.OnClickListener mClicker;

    /**
     * Bit 0x1 marks the listener changed and 0x2 a full refresh. The initial -1 is replaced by
     * invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1;
    public ListFragmentLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);

        this.ListTitleListID = (android.support.v7.widget.RecyclerView) bindings[2];
        // Indexes 0 and 1, the root layout and the button, come from binding tags, which are
        // cleared after mapping.
        this.coordinatorLayoutID = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.coordinatorLayoutID.setTag(null);
        this.fabListAdd = (android.support.design.widget.FloatingActionButton) bindings[1];
        this.fabListAdd.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the full-refresh bit makes the next pass attach the listener even if
                // setClicker was never called.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any set bit means a pass is still owed.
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
                // Ids other than clicker are ignored and reported with false.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Swapping the mask under the lock keeps a bit set by a concurrent setter for the next
            // pass.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clicker = mClicker;

        // Mask 0x3 is both bits. After setClicker the flags are 0x1, and 0x1 & 0x3 is nonzero, so
        // the button gets the new listener, which may be null.
        if ((dirtyFlags & 0x3L) != 0) {

            this.fabListAdd.setOnClickListener(clicker);
        }
    }
    public static ListFragmentLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ListFragmentLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ListFragmentLayoutBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.list_fragment_layout, root, attachToRoot, bindingComponent);
    }
    public static ListFragmentLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ListFragmentLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent and is then checked by bind.
        return bind(inflater.inflate(R.layout.list_fragment_layout, null, false), bindingComponent);
    }
    public static ListFragmentLayoutBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ListFragmentLayoutBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // A view lacking this layout's root tag raises a RuntimeException.
        if (!"layout/list_fragment_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListFragmentLayoutBinding(bindingComponent, view);
    }
}
