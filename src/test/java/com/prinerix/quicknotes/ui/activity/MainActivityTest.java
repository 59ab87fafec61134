/*
 * Drives MainActivity's navigation drawer under Robolectric and provides helpers that other tests
 * import: settle drains the main looper until loaders finish, shown returns the fragment in the
 * content container, and select fires a drawer item. The tests cover each screen's fragment and
 * title, keeping the screen across recreation, the feedback mail chooser and the order in which
 * rating tries the store app and then the web page.
 */
package com.prinerix.quicknotes.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.prinerix.quicknotes.R;
import com.prinerix.quicknotes.ui.fragment.BackupFragment;
import com.prinerix.quicknotes.ui.fragment.ListFragment;
import com.prinerix.quicknotes.ui.fragment.NotesFragment;
import com.prinerix.quicknotes.ui.fragment.RemovalFragment;
import com.prinerix.quicknotes.ui.fragment.SettingFragment;
import com.prinerix.quicknotes.ui.fragment.TagFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Runs the main looper until no loader of a shown screen still waits for its data. */
    public static void settle(FragmentActivity activity) {
        // A ten-second deadline in nanoseconds ends the loop if a loader never finishes.
        long end = System.nanoTime() + 10_000_000_000L;
        boolean waiting;
        do {
            // Each pass first runs everything posted to the main thread, where loader results are
            // delivered.
            ShadowLooper.idleMainLooper();
            waiting = false;
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // ORs over all fragments, so one running loader in any fragment keeps the loop
                // going.
                waiting |= fragment.getLoaderManager().hasRunningLoaders();
            }
            // Gives loader background threads a chance to run before the next check.
            Thread.yield();
        } while (waiting && System.nanoTime() < end);
        // A final drain delivers results from a loader that finished during the last pass or after
        // the deadline.
        ShadowLooper.idleMainLooper();
    }

    public static Fragment shown(MainActivity activity) {
        settle(activity);
        // R.id.content is the container in which MainActivity places its screen fragment.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    public static void select(MainActivity activity, int item) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Calls the activity's listener directly instead of clicking the drawer, so whether the
        // drawer is open does not matter.
        activity.onNavigationItemSelected(nav.getMenu().findItem(item));
        settle(activity);
    }

    @Test
    public void startsOnTheNotesScreenAndTheDrawerOpensEachScreen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertNotNull(activity.findViewById(R.id.toolbar));
        assertEquals("Notes", activity.getSupportActionBar().getTitle());
        assertTrue(shown(activity) instanceof NotesFragment);
        // Eight entries: the six screens checked below plus send and star, which have their own
        // tests.
        assertEquals(8, ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().size());

        int[] items = {R.id.nav_tag, R.id.nav_list, R.id.nav_remove, R.id.nav_backup, R.id.nav_setting, R.id.nav_notes};
        Class<?>[] screens = {TagFragment.class, ListFragment.class, RemovalFragment.class,
                BackupFragment.class, SettingFragment.class, NotesFragment.class};
        String[] titles = {"Tags", "Lists", "Bin", "Backup", "Settings", "Notes"};
        // items, screens and titles are parallel arrays, so index i of each belongs together and
        // all three must keep the same length and order.
        for (int i = 0; i < items.length; i++) {
            select(activity, items[i]);
            assertEquals(screens[i], shown(activity).getClass());
            assertEquals(titles[i], activity.getSupportActionBar().getTitle());
        }
    }

    @Test
    public void recreationKeepsEachScreen() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The order differs from the drawer test, so each screen is reached from a different
        // previous screen.
        int[] items = {R.id.nav_remove, R.id.nav_setting, R.id.nav_backup, R.id.nav_list, R.id.nav_tag, R.id.nav_notes};
        Class<?>[] screens = {RemovalFragment.class, SettingFragment.class, BackupFragment.class,
                ListFragment.class, TagFragment.class, NotesFragment.class};
        for (int i = 0; i < items.length; i++) {
            select(controller.get(), items[i]);
            // The title is read before recreate because the controller holds a new activity
            // instance afterwards.
            String title = controller.get().getSupportActionBar().getTitle().toString();
            // recreate destroys the activity and builds it again from its saved state, as a
            // configuration change would.
            controller.recreate();
            assertEquals(screens[i], shown(controller.get()).getClass());
            assertEquals(title, controller.get().getSupportActionBar().getTitle());
        }
    }

    @Test
    public void feedbackStartsTheMailChooser() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        select(activity, R.id.nav_send);
        // Takes the next started intent from the shadow's queue; null would mean nothing was
        // started.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // Checks only the first entry of the mail's recipient array.
        assertEquals("feedback@quicknotes.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void rateTriesTheStoreThenTheWebThenSaysNoStore() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // With checkActivities on, starting an intent that no activity resolves throws, and that
        // failure is what leads to the toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        select(activity, R.id.nav_star);
        // Neither the store intent nor the web intent resolves yet, so rating falls through to the
        // toast.
        assertEquals("No app can open the store", ShadowToast.getTextOfLatestToast());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.prinerix.quicknotes"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registers a handler for the web intent only; the store intent still fails, so the web
        // page is started.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        select(activity, R.id.nav_star);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());

        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.prinerix.quicknotes"));
        // Once the store intent also resolves, it is the one started, which shows the store is
        // tried before the web.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(store, browser);
        select(activity, R.id.nav_star);
        assertEquals(store.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }
}
