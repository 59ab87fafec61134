/*
 * Orders notes by their id read as a long number, with larger ids first.
 */
package com.prinerix.quicknotes.comparator;

import com.prinerix.quicknotes.model.DataModel;

import java.util.Comparator;

public class NotesComparator implements Comparator<DataModel> {

    @Override
    public int compare(DataModel ob1, DataModel ob2) {

        ///////ordena por id numerico dejando de primero ls añadida mas reciente///////

        long noteId1 = Long.parseLong(ob1.id);
        long noteId2 = Long.parseLong(ob2.id);

        // Ids "5" and "9" give 1 here, which puts "9" first. Any id that is not a decimal number
        // makes parseLong throw.
        if (noteId1 < noteId2) {
            return 1;
        } else if (noteId1 > noteId2) {
            return -1;
        } else {
            return 0;
        }
    }
}
