/*
 * Resolves the launcher activity through the package manager, starts it with Robolectric and
 * drains the main looper. It then prints the toolbar title, the drawer's menu titles, the notes
 * count and each shown card's name and date. It asserts nothing, so its output is the whole
 * result.
 */
package com.prinerix.quicknotes;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.databinding.DataBindingUtil;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

import com.prinerix.quicknotes.databinding.CustomNotesLayoutBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start under Robolectric (the device's stand-in): launches the activity that the
 * manifest declares as the launcher and prints what its first screen shows.
 * Run with: mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Limiting the intent to the app's own package keeps resolveActivity from matching another
        // app's launcher.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Flag 0 asks for no extra match flags; if the manifest declares no launcher, info is null
        // and the next line throws.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        // asSubclass fails at once with ClassCastException if the named class is not an Activity.
        Class<? extends Activity> main = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible; the cast requires an
        // AppCompatActivity, which getSupportActionBar below needs.
        AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(main, launcher).setup().get();
        // Runs posted work, such as loader callbacks and RecyclerView layout, so the list has
        // children before it is read.
        ShadowLooper.idleMainLooper();

        System.out.println("Launched: " + info.activityInfo.name);
        System.out.println("Toolbar title: " + activity.getSupportActionBar().getTitle());
        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        StringBuilder items = new StringBuilder();
        // Puts a comma and space before every title but the first: three items give "A, B, C".
        for (int i = 0; i < drawer.size(); i++) {
            items.append(i == 0 ? "" : ", ").append(drawer.getItem(i).getTitle());
        }
        System.out.println("Drawer: " + items);
        RecyclerView notes = activity.findViewById(R.id.NotesListID);
        // The adapter count includes rows that are not laid out, while the loop below only sees
        // attached child views.
        System.out.println("Notes listed: " + notes.getAdapter().getItemCount());
        for (int i = 0; i < notes.getChildCount(); i++) {
            // Each row's root must be a data-binding root of the custom notes layout, or
            // getBinding returns null.
            CustomNotesLayoutBinding card = DataBindingUtil.getBinding(notes.getChildAt(i));
            System.out.println("  " + card.nameNote.getText() + "  " + card.dateNote.getText());
        }
    }
}
