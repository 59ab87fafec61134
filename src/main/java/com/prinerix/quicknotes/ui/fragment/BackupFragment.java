/*
 * Screen of five buttons that back up or restore notes in a MyQuickNotes folder on external
 * storage. Export, restore and import run in the click handler through DbExportImport, and a toast
 * then shows whether they succeeded. Writing text files is handed to the host activity, and
 * importing a text file opens a system picker. Write permission is requested when the fragment is
 * created, if it is not yet granted.
 */
package com.prinerix.quicknotes.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.prinerix.quicknotes.R;
import com.prinerix.quicknotes.mInterface.OnCallbackActivity;
import com.prinerix.quicknotes.utils.DbExportImport;

import java.io.File;

/**
 * Backup of the notes on external storage, in its MyQuickNotes folder.
 */
public class BackupFragment extends Fragment implements View.OnClickListener
{
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Asks only when the permission is not yet granted, using request code 1.
        if(ContextCompat.checkSelfPermission(this.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }


    /**
     * create view on fragment
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.backup_layout, container, false);
        view.findViewById(R.id.btnExport).setOnClickListener(this);
        view.findViewById(R.id.btnRestore).setOnClickListener(this);
        view.findViewById(R.id.btnImport).setOnClickListener(this);
        view.findViewById(R.id.btnWriteTxt).setOnClickListener(this);
        view.findViewById(R.id.btnImportTxt).setOnClickListener(this);
        return view;
    }


    @Override
    public void onClick(View v)
    {
        // Built on each click. Only the text export creates the folder, and the database import
        // reads DbExportImport.filename inside it.
        File folder = new File(Environment.getExternalStorageDirectory(), "MyQuickNotes");
        // Stays true unless one of the three database actions reports failure.
        boolean res = true;

        switch(v.getId())
        {
            case R.id.btnExport:
                res = DbExportImport.exportDb();
                break;
            case R.id.btnRestore:
                res = new DbExportImport().restoreDb();
                break;
            case R.id.btnImport:
                res = new DbExportImport().importIntoDb(this.getContext(), new File(folder, DbExportImport.filename).getPath());
                break;
            case R.id.btnWriteTxt:
                // the progress and the result come from MainActivity's receiver
                folder.mkdirs();
                ((OnCallbackActivity) this.getActivity()).writeNotes(folder.getPath());
                // Returns so that the shared toast below is skipped.
                return;
            case R.id.btnImportTxt:
                // MainActivity.onActivityResult imports the picked file
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("text/plain");
                // Started from the activity rather than the fragment, so the result reaches the
                // activity with request code 1993.
                this.getActivity().startActivityForResult(intent, 1993);
                return;
        }

        Toast.makeText(this.getContext(), res ? R.string.writing_ok : R.string.writing_no, Toast.LENGTH_SHORT).show();
    }
}
