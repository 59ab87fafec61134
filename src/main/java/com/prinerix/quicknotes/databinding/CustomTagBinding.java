/*
 * Binds a tag row to a TagModel and a click listener. Setters and invalidateAll only set bits in a
 * dirty mask and schedule a pass. executeBindings then reads and clears the mask, copies the tag's
 * title into the text view and attaches the listener to the card, touching only the views whose
 * bits were set. Instances come from the static inflate and bind methods, which require the root
 * view's layout tag.
 */
package com.prinerix.quicknotes.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinerix.quicknotes.BR;
import com.prinerix.quicknotes.R;
import com.prinerix.quicknotes.model.TagModel;

public class CustomTagBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    public final CardView CardViewTagID;
    public final TextView TagNameID;

    // variables
    private View.OnClickListener mClicker;
    private TagModel mMTagModel;

    /**
     * Bit 0x1 marks the model changed, 0x2 the listener and 0x4 a full refresh. The starting value
     * -1 sets every bit, but the constructor replaces it through invalidateAll.
     */
    private long mDirtyFlags = -1;
    public CustomTagBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Collects two views located by their binding tags: index 0 is the card and index 1 the
        // title.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);

        this.CardViewTagID = (android.support.v7.widget.CardView) bindings[0];
        // Clearing the tag after mapping removes the binding marker from the view.
        this.CardViewTagID.setTag(null);

        this.TagNameID = (android.widget.TextView) bindings[1];
        this.TagNameID.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-refresh bit is set, and both masks in executeBindings include it,
                // so the next pass updates every view.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case BR.clicker :
                setClicker((android.view.View.OnClickListener) variable);
                break;
            case BR.mTagModel :
                setMTagModel((com.prinerix.quicknotes.model.TagModel) variable);
                break;
            // Unknown variable ids are ignored and reported with false.
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setMTagModel(TagModel mTagModel) {
        this.mMTagModel = mTagModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mTagModel);
        super.requestRebind();
    }
    public TagModel getMTagModel() {
        return mMTagModel;
    }

    public void setClicker(android.view.View.OnClickListener clicker) {
        this.mClicker = clicker;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clicker);
        super.requestRebind();
    }
    public android.view.View.OnClickListener getClicker() {
        return mClicker;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing the mask in one locked step means a setter that runs after this
            // point keeps its bit for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String mTagModelTitle = null;
        com.prinerix.quicknotes.model.TagModel mTagModel = mMTagModel;
        android.view.View.OnClickListener clicker = mClicker;

        // Mask 0x5 covers the model bit and the full-refresh bit. For example, after only
        // setClicker the flags are 0x2, and 0x2 & 0x5 is 0, so the title is left untouched.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null model the title stays null, and the text is then set to null.
                if (mTagModel != null) {
                    // read mTagModel.title
                    mTagModelTitle = mTagModel.getTitle();
                }
        }
        // Mask 0x6 covers the listener bit and the full-refresh bit.
        if ((dirtyFlags & 0x6L) != 0) {

            this.CardViewTagID.setOnClickListener(clicker);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.TagNameID, mTagModelTitle);
        }
    }
    public static CustomTagBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static CustomTagBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (CustomTagBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.prinerix.quicknotes.R.layout.custom_tag, root, attachToRoot, bindingComponent);
    }
    public static CustomTagBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static CustomTagBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With no parent the layout is inflated detached and passed to bind, so the tag check
        // still applies.
        return bind(inflater.inflate(com.prinerix.quicknotes.R.layout.custom_tag, null, false), bindingComponent);
    }
    public static CustomTagBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static CustomTagBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // A view whose root is not tagged as this layout is rejected with a RuntimeException.
        if (!"layout/custom_tag_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CustomTagBinding(bindingComponent, view);
    }
}
