/*
 * Runs the app's main screen: a toolbar and navigation drawer that swap one fragment at a time
 * into the content container, with index_fr recording which screen is shown so a recreated
 * activity can rebuild it and restore its title. On creation it may open PasswordActivity once;
 * index_pass, kept across recreation, stops a second prompt. As the fragments' callback target it
 * pushes a by-tag note list onto the back stack and starts BackupIntentService, whose broadcasts
 * drive a progress dialog through the inner receiver. onActivityResult turns a returned file into
 * a new note row inside one database transaction.
 */
package com.prinerix.quicknotes.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.prinerix.quicknotes.R;
import com.prinerix.quicknotes.db.DataBase;
import com.prinerix.quicknotes.intentService.BackupIntentService;
import com.prinerix.quicknotes.mInterface.OnCallbackActivity;
import com.prinerix.quicknotes.ui.fragment.BackupFragment;
import com.prinerix.quicknotes.ui.fragment.ListFragment;
import com.prinerix.quicknotes.ui.fragment.NotesByTagFragment;
import com.prinerix.quicknotes.ui.fragment.NotesFragment;
import com.prinerix.quicknotes.ui.fragment.RemovalFragment;
import com.prinerix.quicknotes.ui.fragment.SettingFragment;
import com.prinerix.quicknotes.ui.fragment.TagFragment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.commons.io.FileUtils;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
                                                                        OnCallbackActivity {


    /**
     * Set as the support action bar in onCreate; its navigation icon arrives in
     * onOptionsItemSelected as android.R.id.home.
     */
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private NavigationView navigationView;

    /**
     * Latest instance of each screen. List and tag instances are reused on later visits, while
     * notes, removal, setting and backup get a new instance on each visit so they start fresh.
     */
    private NotesFragment notesFragment;
    private TagFragment tagFragment;
    private RemovalFragment removalFragment;
    private ListFragment listFragment;
    private SettingFragment settingFragment;
    private BackupFragment backupFragment;
    private FragmentManager fragmentManager;
    /**
     * Shared by every navigation path; each path begins a transaction, stores it here and commits
     * it in the same method, so no transaction is left open between calls.
     */
    private FragmentTransaction fragmentTransaction;
    private NotesByTagFragment notesByTagFragment;


    /**
     * Code of the current screen: 0 notes, 1 removal, 2 setting, 3 backup, 4 list, 5 tag, 6 notes
     * by tag. It is saved under key_fr and picks the rebuild branch after recreation.
     */
    private int index_fr = -1;
    /**
     * 1 while the password prompt may still be shown, 0 once it has been launched; saved under
     * key_pass so a rotation does not prompt again.
     */
    private int index_pass = 1;

    /**
     * One receiver instance, registered in writeNotes and unregistered by itself when the service
     * reports the end of a write.
     */
    private ResponceReceiver responceReceiver;
    /**
     * Shown and dismissed only by ResponceReceiver in response to the service's broadcasts.
     */
    private ProgressDialog dialog;


    /**
     * The lint check is suppressed because transactions are stored in a field and committed inside
     * branches, which the check cannot follow.
     */
    @SuppressLint("CommitTransaction")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.main_layout);

        //----------диалог----------//
        dialog = new ProgressDialog(this);
        dialog.setTitle(R.string.writing);
        responceReceiver = new ResponceReceiver();

        //----------меню----------//
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_nav);
        setSupportActionBar(toolbar);
        // Safe to dereference only because setSupportActionBar ran just above; the home button is
        // what opens the drawer.
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        navigationView = findViewById(R.id.nav_view);
        // Drawer item taps go to onNavigationItemSelected below.
        navigationView.setNavigationItemSelectedListener(this);

        //----навигация по фрагментам----//
        fragmentManager = getSupportFragmentManager();
        // On a fresh start the notes screen is added with add, since the container is empty. On
        // recreation the fragment manager restores its own fragments, so the saved code decides
        // the rebuild instead.
        if (savedInstanceState == null){
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
            notesFragment = new NotesFragment();
            fragmentTransaction.add(R.id.content, notesFragment);
            fragmentTransaction.commit();
            index_fr = 0;
            getSupportActionBar().setTitle(R.string.notes);
        }
        else
        {
            // getInt returns 0 for a missing key, so a bundle without key_fr falls into the notes
            // case and one without key_pass counts as already prompted.
            index_pass = savedInstanceState.getInt("key_pass");
            index_fr = savedInstanceState.getInt("key_fr");
            // After recreation every fragment field is null again, so each case below takes its
            // first branch. It builds a new fragment and replaces the one the fragment manager
            // restored. Code 6 only sets the title, so the restored by-tag fragment and back stack
            // are left as the manager rebuilt them.
            switch(index_fr){
                case -1:
                    fragmentTransaction = fragmentManager.beginTransaction();
                    notesFragment = new NotesFragment();
                    fragmentTransaction.add(R.id.content, notesFragment);
                    break;
                case 0:
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.slide_out_right, R.anim.slide_in_left);
                    // Pops synchronously so any by-tag fragment stacked by showListItemsByTag is
                    // gone before this replace commits; a plain popBackStack would run after it.
                    while(fragmentManager.getBackStackEntryCount() != 0){
                        fragmentManager.popBackStackImmediate();
                    }
                    if (notesFragment == null) {
                        notesFragment = new NotesFragment();
                        fragmentTransaction.replace(R.id.content, notesFragment);
                    } else {
                        fragmentTransaction.remove(notesFragment);
                        notesFragment = new NotesFragment();
                        fragmentTransaction.replace(R.id.content, notesFragment);
                    }
                    fragmentTransaction.commit();
                    index_fr =0;
                    getSupportActionBar().setTitle(R.string.notes);
                    break;
                case 1:
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.slide_out_right, R.anim.slide_in_left);
                    while(fragmentManager.getBackStackEntryCount() != 0){
                        fragmentManager.popBackStackImmediate();
                    }
                    if (removalFragment == null) {
                        removalFragment = new RemovalFragment();
                        fragmentTransaction.replace(R.id.content, removalFragment);
                    } else {
                        fragmentTransaction.remove(removalFragment);
                        removalFragment = new RemovalFragment();
                        fragmentTransaction.replace(R.id.content, removalFragment);
                    }
                    fragmentTransaction.commit();
                    index_fr = 1;
                    getSupportActionBar().setTitle(R.string.remove);
                    break;
                case 2:
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.slide_out_right, R.anim.slide_in_left);
                    while(fragmentManager.getBackStackEntryCount() != 0){
                        fragmentManager.popBackStackImmediate();
                    }
                    if (settingFragment == null) {
                        settingFragment = new SettingFragment();
                        fragmentTransaction.replace(R.id.content, settingFragment);
                    } else {
                        fragmentTransaction.remove(settingFragment);
                        settingFragment = new SettingFragment();
                        fragmentTransaction.replace(R.id.content, settingFragment);
                    }
                    fragmentTransaction.commit();
                    index_fr = 2;
                    getSupportActionBar().setTitle(R.string.setting);
                    break;
                case 3:
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
                    while(fragmentManager.getBackStackEntryCount() != 0){
                        fragmentManager.popBackStackImmediate();
                    }
                    if (backupFragment == null) {
                        backupFragment = new BackupFragment();
                        fragmentTransaction.replace(R.id.content, backupFragment);
                    } else {
                        fragmentTransaction.remove(backupFragment);
                        backupFragment = new BackupFragment();
                        fragmentTransaction.replace(R.id.content, backupFragment);
                    }
                    fragmentTransaction.commit();
                    index_fr = 3;
                    getSupportActionBar().setTitle(R.string.backup_of_data);
                    break;
                case 4:
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
                    while(fragmentManager.getBackStackEntryCount() != 0){
                        fragmentManager.popBackStackImmediate();
                    }
                    if (listFragment == null) {
                        listFragment = new ListFragment();
                        fragmentTransaction.replace(R.id.content, listFragment);
                    } else {
                        // The list fragment is reused rather than rebuilt, unlike notes, removal,
                        // setting and backup.
                        fragmentTransaction.replace(R.id.content, listFragment);
                    }
                    fragmentTransaction.commit();
                    index_fr = 4;
                    getSupportActionBar().setTitle(R.string.list);
                    break;
                case 5:
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
                    while(fragmentManager.getBackStackEntryCount() != 0){
                        fragmentManager.popBackStackImmediate();
                    }
                    if (tagFragment == null) {
                        tagFragment = new TagFragment();
                        fragmentTransaction.replace(R.id.content, tagFragment);
                    } else {
                        fragmentTransaction.replace(R.id.content, tagFragment);
                    }
                    fragmentTransaction.commit();
                    index_fr = 5;
                    getSupportActionBar().setTitle(R.string.tag);
                    break;
                case 6:
                    getSupportActionBar().setTitle(R.string.tag);
                    break;
            }
        }

        // Runs on fresh start and on recreation; the restored index_pass is what keeps a rotated
        // activity from prompting twice.
        checkPass();

        }

    @Override
    protected void onResume() {
        super.onResume();


    }

    /**
     * Launches PasswordActivity over this screen at most once per index_pass lifetime, and only
     * when the pass_enabled preference is true.
     */
    private void checkPass() {
        //----проверка--пароля----//
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        boolean checkResult = settings.getBoolean("pass_enabled", false);
        // Example: first launch with pass_enabled true gives 1 and true, so the prompt opens and
        // index_pass becomes 0. After a rotation the restored 0 skips it. With pass_enabled false
        // index_pass stays 1.
        if (index_pass == 1 & checkResult) {

            index_pass = 0;

            Intent intent = new Intent(this, PasswordActivity.class);
            startActivity(intent);
            overridePendingTransition (R.anim.right_in, R.anim.left_out);
        }
    }


    /**
     * Both codes are written before super so they go into the same bundle that onCreate reads
     * back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("key_fr", index_fr);
        outState.putInt("key_pass", index_pass);
        super.onSaveInstanceState(outState);
    }

    //---------меню---------//
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.insert_menu, menu);
        // Returning true makes the inflated menu visible in the toolbar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true for the two handled items; other items take the superclass result.
        boolean isSelect = true;

        switch (item.getItemId()){
            // The toolbar navigation icon opens the drawer directly, without a drawer toggle.
            case android.R.id.home:
                drawerLayout.openDrawer(GravityCompat.START);
                break;
            case R.id.nav_insert_menu:
                // The note editor opens as a separate activity with the same slide animation as
                // the password screen.
                Intent intent = new Intent(this, InsertNote.class);
                startActivity(intent);
                overridePendingTransition (R.anim.right_in, R.anim.left_out);
                break;
            default:
                isSelect = super.onOptionsItemSelected(item);
        }
        return isSelect;
    }

    @Override
    public void onBackPressed() {
        // With the drawer open, Back only closes it. Otherwise the default handling pops a by-tag
        // entry if one is stacked, or finishes the activity.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }

    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // Each screen case clears the back stack, swaps the fragment in with replace, sets
        // index_fr to that screen's code and sets the toolbar title. The send and star cases start
        // other apps instead and leave index_fr unchanged.
        switch (item.getItemId()) {
            case R.id.nav_tag:
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
                while(fragmentManager.getBackStackEntryCount() != 0){
                    fragmentManager.popBackStackImmediate();
                }
                // The tag screen keeps its earlier instance when one exists; both branches end in
                // the same replace.
                if (tagFragment == null){
                    tagFragment = new TagFragment();
                    fragmentTransaction.replace(R.id.content, tagFragment);
                } else {
                    fragmentTransaction.replace(R.id.content, tagFragment);
                }
                fragmentTransaction.commit();
                index_fr = 5;
                getSupportActionBar().setTitle(R.string.tag);
                break;
            case R.id.nav_notes:
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
                while(fragmentManager.getBackStackEntryCount() != 0){
                    fragmentManager.popBackStackImmediate();
                }
                if (notesFragment == null) {
                    notesFragment = new NotesFragment();
                    fragmentTransaction.replace(R.id.content, notesFragment);
                } else {
                    // The old instance is removed before a new one replaces the container, so the
                    // notes screen is rebuilt and reloads on every visit.
                    fragmentTransaction.remove(notesFragment);
                    notesFragment = new NotesFragment();
                    fragmentTransaction.replace(R.id.content, notesFragment);
                }
                fragmentTransaction.commit();
                index_fr =0;
                getSupportActionBar().setTitle(R.string.notes);
                break;
            case R.id.nav_remove:
                fragmentTransaction = fragmentManager.beginTransaction();
                // The removal screen passes the two animations in the reverse order to the other
                // cases.
                fragmentTransaction.setCustomAnimations(R.anim.slide_out_right, R.anim.slide_in_left);
                while(fragmentManager.getBackStackEntryCount() != 0){
                    fragmentManager.popBackStackImmediate();
                }
                if (removalFragment == null) {
                    removalFragment = new RemovalFragment();
                    fragmentTransaction.replace(R.id.content, removalFragment);
                } else {
                    fragmentTransaction.remove(removalFragment);
                    removalFragment = new RemovalFragment();
                    fragmentTransaction.replace(R.id.content, removalFragment);
                }
                fragmentTransaction.commit();
                index_fr = 1;
                getSupportActionBar().setTitle(R.string.remove);
                break;
            case R.id.nav_list:
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
                while(fragmentManager.getBackStackEntryCount() != 0){
                    fragmentManager.popBackStackImmediate();
                }
                if (listFragment == null) {
                    listFragment = new ListFragment();
                    fragmentTransaction.replace(R.id.content, listFragment);
                } else {
                    fragmentTransaction.replace(R.id.content, listFragment);
                }
                fragmentTransaction.commit();
                index_fr = 4;
                getSupportActionBar().setTitle(R.string.list);

                break;
            case R.id.nav_setting:
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
                while(fragmentManager.getBackStackEntryCount() != 0){
                    fragmentManager.popBackStackImmediate();
                }
                if (settingFragment == null) {
                    settingFragment = new SettingFragment();
                    fragmentTransaction.replace(R.id.content, settingFragment);
                } else {
                    fragmentTransaction.remove(settingFragment);
                    settingFragment = new SettingFragment();
                    fragmentTransaction.replace(R.id.content, settingFragment);
                }
                fragmentTransaction.commit();
                index_fr = 2;
                getSupportActionBar().setTitle(R.string.setting);
                break;
            case R.id.nav_backup:
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
                while(fragmentManager.getBackStackEntryCount() != 0){
                    fragmentManager.popBackStackImmediate();
                }
                if (backupFragment == null) {
                    backupFragment = new BackupFragment();
                    fragmentTransaction.replace(R.id.content, backupFragment);
                } else {
                    fragmentTransaction.remove(backupFragment);
                    backupFragment = new BackupFragment();
                    fragmentTransaction.replace(R.id.content, backupFragment);
                }
                fragmentTransaction.commit();
                index_fr = 3;
                getSupportActionBar().setTitle(R.string.backup_of_data);
                break;
            case R.id.nav_send:
                // ACTION_SEND with the message/rfc822 type and a chooser lets the user pick any
                // app that handles that type.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL,
                        new String[] { "feedback@quicknotes.example" });
                intent.setType("message/rfc822");
                startActivity(Intent.createChooser(intent,
                        getResources().getString(R.string.send_email)));
                break;
            case R.id.nav_star:
                // Tries the store app's market: scheme first. If no activity handles it, the same
                // intent is retried with the web address, and a toast shows when neither can open.
                Intent intent_rating = new Intent(Intent.ACTION_VIEW);
                intent_rating.setData(Uri.parse("market://details?id=com.prinerix.quicknotes"));
                if (!isActivityStarted(intent_rating)) {
                    intent_rating.setData(Uri
                            .parse("https://play.google.com/store/apps/details?id=com.prinerix.quicknotes"));
                    if (!isActivityStarted(intent_rating)) {
                        Toast.makeText(this, R.string.no_marcet,	Toast.LENGTH_SHORT).show();
                    }
                }
                break;

        }
        // Runs for every item, including send and star, and returning true marks the item as
        // handled.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }


    //**********Интерфейс**********//


    @Override
    public void showListItemsByTag(String tag) {
            // The by-tag list is added on top of the current screen rather than replacing it, and
            // its back stack entry lets Back return to the tag list.
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
            notesByTagFragment = NotesByTagFragment.newInstance(tag);
            fragmentTransaction.add(R.id.content, notesByTagFragment);
            fragmentTransaction.addToBackStack("tag");
            fragmentTransaction.commit();
            // Code 6 tells a recreated activity to keep the stack the fragment manager restored
            // and only reset the title.
            index_fr = 6;
            getSupportActionBar().setTitle(R.string.tag);
    }

    /**
     * Writes every note to a .txt file in path; the receiver shows the progress and the result.
     */
    @Override
    public void writeNotes(String path) {
        // a write started before the last one reported stays one registration
        LocalBroadcastManager.getInstance(this).unregisterReceiver(responceReceiver);
        // The filter action must match the action the service broadcasts, or the progress dialog
        // never appears and the receiver stays registered.
        LocalBroadcastManager.getInstance(this).registerReceiver(responceReceiver,
                new IntentFilter("com.prinerix.quicknotes.intentService"));
        Intent intent = new Intent(this, BackupIntentService.class);
        // The service reads the target folder from the key_path extra.
        intent.putExtra("key_path", path);
        startService(intent);
    }

    /**
     * Starts the intent and reports whether a matching activity existed, so the caller can try a
     * fallback address.
     */
    private boolean isActivityStarted(Intent aIntent) {
        try {
            startActivity(aIntent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    //**********импорт файла**********//
    private DataBase db;
    /**
     * Held in fields so the finally block can end the transaction and close the helper whatever
     * branch or exception ran.
     */
    private SQLiteDatabase dbh;

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are handled; anything else is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {

                switch (requestCode) {
                    // Only request code 1993 is handled here. Its result's data string is read as
                    // a file URI and stored as one new note.
                    case 1993:
                        try {
                            db = new DataBase(this);
                            dbh = db.getWritableDatabase();
                            // Both inserts below share this transaction, so a note row and its
                            // table_id row are committed together or not at all.
                            dbh.beginTransaction();

                            String adress = data.getDataString();

                            // java.io.File accepts only an absolute file: URI; any other scheme
                            // throws IllegalArgumentException, which the last catch prints.
                            File file = new File(new URI(adress));
                            String name = file.getName();
                            @SuppressWarnings("deprecation")
                            String texter = FileUtils.readFileToString(file, "Cp1251");


                            // An empty file inserts nothing and never marks the transaction
                            // successful, so endTransaction rolls it back and the database is
                            // unchanged.
                            if (!texter.equals("")) {
                                ContentValues cv = new ContentValues();
                                Calendar c = Calendar.getInstance();
                                SimpleDateFormat dateformat = new SimpleDateFormat("dd-MMM-yyyy");
                                // The default-locale format gives a day, short month name and year
                                // joined by hyphens.
                                String Datetime = dateformat.format(c.getTime());

                                String sq = "SELECT * FROM table_id";
                                Cursor cursor = dbh.rawQuery(sq, null);
                                // The new id is the row count plus one: with 4 rows in table_id
                                // the note gets id 5, and that value is inserted as a new table_id
                                // row.
                                int newId = cursor.getCount() + 1;
                                //*====заносим в БД максимальное значение ID====*//
                                ContentValues cv_t = new ContentValues();
                                cv_t.put("id", newId);
                                dbh.insert("table_id", null, cv_t);
                                cv_t.clear();
                                cursor.close();

                                cv.put("id", newId);
                                // The note's name is the file name, extension included.
                                cv.put("name", name);
                                cv.put("value", texter);
                                cv.put("date",Datetime);
                                // The new note goes in with id_index 0.
                                cv.put("id_index", 0);
                                dbh.insert("mynotes", null, cv);
                                // Marked successful only after both inserts ran without throwing;
                                // an exception before this line makes endTransaction roll back.
                                dbh.setTransactionSuccessful();
                                cv.clear();
                            }

                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        } catch (FileNotFoundException fe) {
                            fe.printStackTrace();
                        } catch (IOException ie) {
                            ie.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        finally {
                            // Checking dbh skips cleanup when the database was never opened, since
                            // endTransaction on a null handle would throw.
                            if (dbh != null) {
                                dbh.endTransaction();
                                db.close();
                            }
                        }
                    break;

                }

            }
        }
    }

    //**********Broadcast**********//
    private class ResponceReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Values 0, 1 and -1 are handled and others are ignored; the extra must be present,
            // because a switch on a null String throws NullPointerException.
            String index = intent.getStringExtra("key_index");
            switch (index){
                // Service reports the write started: show the progress dialog, printing and
                // ignoring any error from show.
                case "0":
                    try {
                        dialog.show();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Write finished: close the dialog, toast success and unregister, so the next
                // writeNotes starts from a clean registration. A failing dismiss is caught, so the
                // toast and unregister still run.
                case "1":
                    try {
                        dialog.dismiss();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(getApplicationContext(), R.string.writing_ok, Toast.LENGTH_SHORT).show();
                    LocalBroadcastManager.getInstance(MainActivity.this).unregisterReceiver(responceReceiver);
                    break;
                // Write failed: close the dialog and toast failure. If dismiss throws, the toast
                // inside the same try is skipped, but the receiver is still unregistered.
                case "-1":
                    try {
                        dialog.dismiss();
                        Toast.makeText(getApplicationContext(), R.string.writing_no, Toast.LENGTH_SHORT).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LocalBroadcastManager.getInstance(MainActivity.this).unregisterReceiver(responceReceiver);
                    break;

            }
        }
    }
}
