/*
 * Keeps a note card in step with two variables, a DataModel and a click listener. Each setter
 * stores its value, raises a dirty bit under the object's lock and asks for a rebind.
 * executeBindings later takes and clears all bits at once, and touches only the views whose bits
 * were set. The constructor marks everything dirty, so the first pass fills every view, and bind
 * accepts only a root view carrying the custom_notes_layout tag.
 */
package com.prinerix.quicknotes.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.prinerix.quicknotes.BR;
import com.prinerix.quicknotes.model.DataModel;

/**
 * Binds a note's name and date and a click listener onto the custom_notes_layout card.
 */
public class CustomNotesLayoutBinding extends ViewDataBinding {

    /**
     * Both stay null because the layout has no included layouts and no views with only an id, so
     * mapBindings returns just the three tagged views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    public final CardView cardView;
    public final TextView nameNote;
    public final TextView dateNote;

    // variables
    private View.OnClickListener mClicker;
    private DataModel mMTagModel;

    /**
     * Dirty bits are 0x1 for the note, 0x2 for the clicker and 0x4 for everything.
     */
    private long mDirtyFlags = -1;
    public CustomNotesLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slots 0 to 2 hold the card and the two texts, and each view's tag is cleared once it has
        // been mapped.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);

        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.nameNote = (TextView) bindings[1];
        this.nameNote.setTag(null);
        this.dateNote = (TextView) bindings[2];
        this.dateNote.setTag(null);

        setRootTag(root);
        // Sets 0x4, so the first executeBindings writes the listener and both texts.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true after any setter or invalidateAll until executeBindings copies the flags
            // and zeroes them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case BR.clicker :
                setClicker((View.OnClickListener) variable);
                break;
            case BR.mTagModel :
                setMTagModel((DataModel) variable);
                break;
            // Unknown ids return false, so the caller knows this binding has no such variable.
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setMTagModel(DataModel mTagModel) {
        this.mMTagModel = mTagModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mTagModel);
        super.requestRebind();
    }

    public void setClicker(View.OnClickListener clicker) {
        this.mClicker = clicker;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clicker);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the constructor passes 0), so no field change ever
        // needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String mTagModelName = null;
        String mTagModelDate = null;
        DataModel mTagModel = mMTagModel;
        View.OnClickListener clicker = mClicker;

        // 0x5 is the note bit or the all bit. A null note leaves both strings null, which blanks
        // the texts.
        if ((dirtyFlags & 0x5L) != 0) {
                if (mTagModel != null) {
                    mTagModelName = mTagModel.name;
                    mTagModelDate = mTagModel.date;
                }
        }
        // 0x6 is the clicker bit or the all bit. For example, after only setClicker the flags are
        // 0x2, so just this listener is set and the texts are left alone.
        if ((dirtyFlags & 0x6L) != 0) {
            this.cardView.setOnClickListener(clicker);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.nameNote, mTagModelName);
            TextViewBindingAdapter.setText(this.dateNote, mTagModelDate);
        }
    }
    public static CustomNotesLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/custom_notes_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CustomNotesLayoutBinding(bindingComponent, view);
    }
}
