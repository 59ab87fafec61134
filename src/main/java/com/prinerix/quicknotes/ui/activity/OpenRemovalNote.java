/*
 * Displays a note passed under "key_removal_note" and offers two ways out besides plain closing.
 * The floating button deletes it with deleteRemovelNote. The nav_close_rem menu item deletes it
 * the same way and inserts its current field contents into the "mynotes" table as a new row. Both
 * changes run between beginTransaction and endTransaction on dbh, and the screen finishes whether
 * or not they succeed. Back and Up only close the screen.
 */
package com.prinerix.quicknotes.ui.activity;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.prinerix.quicknotes.R;
import com.prinerix.quicknotes.db.DataBase;
import com.prinerix.quicknotes.model.DataModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class OpenRemovalNote extends AppCompatActivity {

    private Toolbar toolbar;
    private TextInputEditText name,text;
    private DataBase db;
    private SQLiteDatabase dbh;
    private Bundle bundle;
    private FloatingActionButton button;
    private DataModel dataModel; // то что приходит по bundle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_removal_activity);

        toolbar = findViewById(R.id.toolbarReomvalOpen);
        button = findViewById(R.id.fabOpenReomval);
        name = findViewById(R.id.NameOpenReomvalID);
        text = findViewById(R.id.TextOpenReomvalID);

        toolbar.setNavigationIcon(R.drawable.back_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.read); //title

        db = new DataBase(this);
        dbh = db.getWritableDatabase();

        SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(this);
        // The size preference is a string, parsed to an int; "18" applies when it has never been
        // set.
        String str = sPref.getString("text_size", "18");
        int size = Integer.parseInt(str);

        name.setTextSize(TypedValue.COMPLEX_UNIT_DIP,size);
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP,size);

        bundle = getIntent().getExtras();
        dataModel = bundle.getParcelable("key_removal_note");

        name.setText(dataModel.name.toString());
        text.setText(dataModel.text.toString());

        // Errors are only printed; the screen closes regardless, and without
        // setTransactionSuccessful the transaction is rolled back in finally.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    dbh.beginTransaction();
                    db.deleteRemovelNote(dataModel.id);
                    dbh.setTransactionSuccessful();
                }
                catch(Exception ex)
                {
                    ex.printStackTrace();
                }
                finally
                {
                    if (dbh != null)
                        dbh.endTransaction();
                }
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        });
    }
    /**
     * Leaves without touching the database, using the backward slide animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.close_rem_menu, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            // Takes the note out with deleteRemovelNote and writes it into "mynotes" in the same
            // transaction.
            case R.id.nav_close_rem:

                try {
                    dbh.beginTransaction();
                    db.deleteRemovelNote(dataModel.id);

                    // The new row gets a fresh id from the current time in milliseconds, today's
                    // date in day-month-year form, tag 0 and the note's original colour; name and
                    // value come from the fields, so edits made on this screen are kept.
                    ContentValues cv = new ContentValues();
                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat dateformat = new SimpleDateFormat("dd-MMM-yyyy");
                    String Datetime = dateformat.format(c.getTime());

                    Date currentDate = new Date();
                    cv.put("id", String.valueOf(currentDate.getTime()));
                    cv.put("name", name.getText().toString());
                    cv.put("value", text.getText().toString());
                    cv.put("date", Datetime);
                    cv.put("id_index", 0);
                    cv.put("id_color",dataModel.color);
                    cv.put("id_tag", 0);
                    dbh.insert("mynotes", null, cv);
                    cv.clear();
                    // This comes after both the delete and the insert, so a failure in either
                    // skips it and endTransaction rolls both back.
                    dbh.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finally {
                    if (dbh != null)
                        dbh.endTransaction();
                }
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                break;
        }
        // Unhandled items fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the helper opened in onCreate.
        db.close();
    }
}
