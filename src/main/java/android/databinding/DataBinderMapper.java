/*
 * Connects layout resources to their generated binding classes for the data binding runtime.
 * getDataBinder switches on a layout id and calls the matching binding class's static bind with
 * the view and component. getLayoutId goes the other way, from a view's tag string to a layout id.
 * convertBrIdToString turns a numeric bindable id into its name by array index. Input that matches
 * nothing gives null, or 0 for layout ids.
 */
package android.databinding;

import android.view.View;

import com.prinerix.quicknotes.R;
import com.prinerix.quicknotes.databinding.CustomNotesLayoutBinding;
import com.prinerix.quicknotes.databinding.CustomTagBinding;
import com.prinerix.quicknotes.databinding.ListFragmentLayoutBinding;
import com.prinerix.quicknotes.databinding.ListNotesByTagLayoutBinding;
import com.prinerix.quicknotes.databinding.ListNotesLayoutBinding;
import com.prinerix.quicknotes.databinding.ListRemovalNotesLayoutBinding;

class DataBinderMapper {
    final static int TARGET_MIN_SDK = 15;
    public DataBinderMapper() {
    }

    /**
     * Returns null for any layout id outside the six cases, so a caller must handle a missing
     * binding.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
                                         int layoutId) {
        switch (layoutId) {
            case R.layout.custom_notes_layout:
                return CustomNotesLayoutBinding.bind(view, bindingComponent);
            case R.layout.custom_tag:
                return CustomTagBinding.bind(view, bindingComponent);
            case R.layout.list_fragment_layout:
                return ListFragmentLayoutBinding.bind(view, bindingComponent);
            case R.layout.list_notes_by_tag_layout:
                return ListNotesByTagLayoutBinding.bind(view, bindingComponent);
            case R.layout.list_notes_layout:
                return ListNotesLayoutBinding.bind(view, bindingComponent);
            case R.layout.list_removal_notes_layout:
                return ListRemovalNotesLayoutBinding.bind(view, bindingComponent);
        }
        return null;
    }

    /**
     * This overload for multi-root layouts always returns null, because none of the mapped layouts
     * are handled here.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }
    //从Tag获取layout ID的方法
    int getLayoutId(String tag) {
        // A null tag gives 0, the same result as an unmatched tag, so 0 means "no layout".
        if (tag == null) {
            return 0;
        }
        // The switch on the hash only narrows the choice; the equals check confirms the match,
        // because different strings can share a hash. A string that collides with a known hash but
        // differs in text reaches break and returns 0.
        int code = tag.hashCode();
        switch (code) {
            case -1927983806: {
                if (tag.equals("layout/custom_tag_0")) {
                    return R.layout.custom_tag;
                }
                break;
            }
            case -1291354072: {
                if (tag.equals("layout/list_removal_notes_layout_0")) {
                    return R.layout.list_removal_notes_layout;
                }
                break;
            }
            case -1249876606: {
                if (tag.equals("layout/custom_notes_layout_0")) {
                    return R.layout.custom_notes_layout;
                }
                break;
            }
            case 875207541: {
                if (tag.equals("layout/list_notes_layout_0")) {
                    return R.layout.list_notes_layout;
                }
                break;
            }
            case 1061461486: {
                if (tag.equals("layout/list_notes_by_tag_layout_0")) {
                    return R.layout.list_notes_by_tag_layout;
                }
                break;
            }
            case 1701180558: {
                if (tag.equals("layout/list_fragment_layout_0")) {
                    return R.layout.list_fragment_layout;
                }
                break;
            }
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        // Bounds check on the key array: id 1 returns "clicker", while -1 or 3 returns null
        // instead of throwing.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    // BR ID与名称的对应关系
    private static class InnerBrLookup {
        /**
         * Array positions must stay in step with the constants in BR, which are 0, 1 and 2 in this
         * same order.
         */
        static String[] sKeys = new String[]{
            "_all",
            "clicker",
            "mTagModel"};
    }
}
