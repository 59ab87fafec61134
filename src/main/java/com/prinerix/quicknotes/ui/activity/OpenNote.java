/*
 * Shows one note, passed in the launching intent under "key_note", for editing, and writes it back
 * to the "mynotes" table when the user leaves through Back, Up or the save entry. Menu items and
 * the bottom sheet opened from the floating button both route into the same helpers for colour,
 * tag, sharing, voice input and deletion. The activity itself is the click listener for the button
 * and for every sheet entry. Colour state lives in myColor and tag state in the tag dialog, and
 * saved() reads both when it builds the row. The database helper is opened in onCreate and closed
 * in onDestroy.
 */
package com.prinerix.quicknotes.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import com.android.colorpicker.ColorPickerDialog;
import com.android.colorpicker.ColorPickerSwatch;
import com.prinerix.quicknotes.R;
import com.prinerix.quicknotes.db.DataBase;
import com.prinerix.quicknotes.dialog.MyDialogTag;
import com.prinerix.quicknotes.model.DataModel;
import com.prinerix.quicknotes.model.TagModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OpenNote extends AppCompatActivity
        implements ColorPickerSwatch.OnColorSelectedListener, View.OnClickListener{

    private Toolbar toolbar;
    private FloatingActionButton button, fab1, fab2, fab3;
    private DataBase db;
    private SQLiteDatabase dbh;
    private Bundle bundle;
    private int index = 0;
    private TextInputEditText name,text;
    protected BottomSheetDialog bottomSheetDialog;
    private ColorPickerDialog colorPickerDialog;
    private DataModel dataModel;
    /**
     * Holds -1 only until onCreate copies the note's colour in; after that it is the colour that
     * saved() writes to id_color.
     */
    private int myColor = -1;
    private int selectColor; // цвет выбранной ячейки
    private Animation fab_open,fab_close;
    private Animation rotate_forward, rotate_backward;

    int numColumns = 4;
    /**
     * Stays null when the database has no tags; every use checks for null, and saved() then stores
     * tag 0.
     */
    private MyDialogTag dialog = null;
    private int sizeTag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_activity);

        toolbar = findViewById(R.id.toolbarOpen);
        name = findViewById(R.id.NameOpenID);
        text = findViewById(R.id.TextOpenID);

        toolbar.setNavigationIcon(R.drawable.back_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.read); //title

        db = new DataBase(this);
        dbh = db.getWritableDatabase();

        // The tag dialog is built only when the list is non-empty, which is why later code treats
        // a null dialog as "no tags".
        ArrayList<TagModel> listTag = (ArrayList<TagModel>) db.getTags();
        sizeTag = listTag.size();
        if(sizeTag>0) {
         dialog = MyDialogTag.newInstance(listTag);
        }

        SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(this);
        // The text size preference is stored as a string, so it is parsed here; when unset, "18"
        // gives 18 dp for both fields.
        String str = sPref.getString("text_size", "18");
        int size = Integer.parseInt(str);

        int[] mColors = getResources().getIntArray(R.array.default_rainbow);
        selectColor = R.color.colorPrimary;
        colorPickerDialog = new ColorPickerDialog();
        // The palette is laid out four swatches per row, so 16 colours would fill four rows.
        colorPickerDialog.initialize(R.string.titel_color, mColors, selectColor, numColumns, mColors.length);
        colorPickerDialog.setOnColorSelectedListener(this);

        bundle = getIntent().getExtras();
        dataModel = bundle.getParcelable("key_note");

        name.setTextSize(TypedValue.COMPLEX_UNIT_DIP,size);
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP,size);

        name.setText(dataModel.name.toString());
        text.setText(dataModel.text.toString());
        // The picker opens with the note's current colour marked, not the placeholder passed to
        // initialize.
        colorPickerDialog.setSelectedColor(dataModel.color);
        myColor = dataModel.color;
        if(dialog!=null) {
            dialog.setIndex(dataModel.getTag());
        }
        // After recreation, the colour picked before the restart wins over the note's stored
        // colour, because onSaveInstanceState put it under "mColor".
        if (savedInstanceState != null) {
            myColor = savedInstanceState.getInt("mColor");
        }
        initView();
    }
    private void initView()
    {
        button = findViewById(R.id.fabOpen);
        button.setOnClickListener(this);
    }
    /**
     * Back saves the edits; saved() either writes the note or, when both fields are empty, only
     * finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        saved(); //сохранить данные
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // 1993 is the request code myRecognizer uses, so only speech results land here; the first
        // match is appended after a space, e.g. text "buy" plus result "milk" becomes "buy milk".
        if (requestCode == 1993 && resultCode == RESULT_OK)
        {
            ArrayList<String> results = data.getStringArrayListExtra(
                    RecognizerIntent.EXTRA_RESULTS);
            text.setText(text.getText().toString()+" "+results.get(0));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.close_menu, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // An open bottom sheet is closed before acting, so a dialog or finish does not appear on
        // top of it.
        if (bottomSheetDialog!=null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
        switch (item.getItemId())
        {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up behaves like Back: saved() writes the note and finishes the screen.
                saved();
                break;
            case R.id.nav_colors:
                selectColor();
                break;
            case R.id.nav_tag:
                selectFolder();
                break;
            // Closes without saving, so edits are dropped, and uses the opposite slide animation
            // to saving.
            case R.id.nav_close:
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            case R.id.nav_share:
                share();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
    private void share()
    {
        // Only the body text is shared, as plain text; the title is not included.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT,text.getText().toString());
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }
    private void selectFolder()
    {
        if(dialog!=null){
            dialog.show(getSupportFragmentManager(), "dialog");
        }
        else {
            // Without tags there is no dialog to show, so the user is told to add tags first.
            Toast.makeText(this,"add Tags",Toast.LENGTH_SHORT).show();
        }
    }
    private void selectColor()
    {
        if (colorPickerDialog != null) {
            colorPickerDialog.show(getSupportFragmentManager(),"dialog");
        }
    }

    /**
     * Checks that some activity can handle speech recognition before starting one, since
     * startActivityForResult would throw ActivityNotFoundException otherwise; the result comes
     * back in onActivityResult under request code 1993.
     */
    public void myRecognizer() {
        PackageManager mPackageManager = getPackageManager();
        List<ResolveInfo> activities =
                mPackageManager.queryIntentActivities(
                        new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() == 0)
        {
            Toast.makeText(this, "No audio recorder present.",
                    Toast.LENGTH_LONG).show();
        }
        else {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            startActivityForResult(intent, 1993);
        }
    }

    /**
     * Saves by replacing: the old row is deleted by its id and a fresh row is inserted with a new
     * id, so the note's id changes on every save. When both fields are empty, nothing is deleted
     * or written and the screen just closes.
     */
    private void saved()
    {
        if(name.getText().toString().equals("") && text.getText().toString().equals("")) {
            finish();
        }
        else
        {
            dbh.beginTransaction();
            try {

                // A blank title takes the body text, e.g. an empty name with body "call back" is
                // stored with name "call back".
                if(name.getText().toString().equals("")){
                    name.setText(text.getText().toString());
                }
                db.deleteNoteReal(dataModel.getId());

                ContentValues cv = new ContentValues();
                Calendar c = Calendar.getInstance();
                // Day, short month name and four-digit year joined by dashes; the month name
                // follows the device's default locale.
                SimpleDateFormat dateformat = new SimpleDateFormat("dd-MMM-yyyy");
                String Datetime = dateformat.format(c.getTime());

                Date currentDate = new Date();
                // The new id is the current time in milliseconds as a string, e.g. 1500 ms after
                // the epoch gives "1500".
                cv.put("id", String.valueOf(currentDate.getTime()));
                cv.put("name",name.getText().toString());
                cv.put("value",text.getText().toString());
                cv.put("date",Datetime);
                cv.put("id_index",0);
                cv.put("id_color",myColor);
                // The tag index comes from whatever the tag dialog last held, which onCreate
                // seeded from the note's own tag.
                if(dialog!=null) {
                    cv.put("id_tag", dialog.getIndex());
                }
                else {
                    cv.put("id_tag", 0);
                }
                dbh.insert("mynotes", null, cv);
                // Marking success before endTransaction commits the work; if anything above
                // throws, the catch still closes the screen and endTransaction in finally rolls
                // the transaction back.
                dbh.setTransactionSuccessful();
                cv.clear();

                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
            catch (Exception ex){
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
            finally {
                if (dbh != null)
                    dbh.endTransaction();
            }
        }
    }
    //-----------------onSaveInstanceState---------------
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The key matches the one onCreate reads back after recreation.
        outState.putInt("mColor",myColor); // выбранный цвет
        super.onSaveInstanceState(outState);
    }

    // обрабатываем выбранный цвет
    @Override
    public void onColorSelected(int color) {
        // Only remembered here; the colour reaches the database when saved() runs.
        myColor = color;
    }
    /**
     * Builds a new bottom sheet each time the floating button is pressed and makes the activity
     * the listener for all seven entries; the remove entry is forced visible on this screen.
     */
    public void showDlg() {
        View sheetView = getLayoutInflater().inflate(R.layout.fragment_notes_bottom_sheet, null);
        bottomSheetDialog = new BottomSheetDialog(this);

        bottomSheetDialog.setContentView(sheetView);
        bottomSheetDialog.show();

        View tabSave = sheetView.findViewById(R.id.tabSaveId);
        View tabNoSave = sheetView.findViewById(R.id.tabNoSaveId);
        View tabRemove = sheetView.findViewById(R.id.tabRemoveId);
        View tabSelectColor =sheetView.findViewById(R.id.tabSelectColorId);
        View tabSelectFloder =sheetView.findViewById(R.id.tabSelectFloderId);
        View tabShare =sheetView.findViewById(R.id.tabShareId);
        View tabRecognizer =sheetView.findViewById(R.id.tabRecognizerId);

        tabRemove.setVisibility(View.VISIBLE);

        tabSave.setOnClickListener(this);
        tabNoSave.setOnClickListener(this);
        tabRemove.setOnClickListener(this);
        tabSelectColor.setOnClickListener(this);
        tabSelectFloder.setOnClickListener(this);
        tabShare.setOnClickListener(this);
        tabRecognizer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // The sheet is dismissed first so that a follow-up dialog or finish is not left behind it.
        finishBottomSheetBehavior();

        switch (v.getId())
        {
            case R.id.tabSaveId: {
                finishActivity(true);
                break;
            }
            case R.id.tabNoSaveId:{
                finishActivity(false);
                break;
            }
            case R.id.tabRemoveId: {
                remove();
                break;
            }
            case R.id.tabSelectFloderId: {
                selectFolder();
                break;
            }
            case R.id.tabSelectColorId: {
                selectColor();
                break;
            }
            case R.id.tabShareId: {
                share();
                break;
            }
            case R.id.tabRecognizerId: {
                myRecognizer();
                break;
            }
            // The floating button is the only way the bottom sheet gets opened.
            case R.id.fabOpen:{
                showDlg();
                break;
            }
        }
    }
    /**
     * Deletes the note by id and closes with no animation; nothing from the fields is saved.
     */
    private void remove() {
        db.deleteNoteReal(dataModel.id);
        finish();
    }
    private void finishBottomSheetBehavior() {
        if (bottomSheetDialog!=null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
    }
    /**
     * true goes through saved(), which finishes the screen itself; false closes and discards the
     * edits.
     */
    private void finishActivity(boolean bFlag) {
        finishBottomSheetBehavior();

        if (bFlag) {
            saved();
        }
        else {
            finish();
        }
    }
    /**
     * Closes the helper opened in onCreate, after the activity has stopped using dbh.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
    }
}
