/*
 * Receiver whose constructor accepts only a NotesByTagIdLoader; its behaviour is inherited.
 */
package com.prinerix.quicknotes.reciver;

import com.prinerix.quicknotes.loader.NotesByTagIdLoader;

public class MyBroadcastReceiverNotesByTag extends MyBroadcastReceiver {
    public MyBroadcastReceiverNotesByTag(NotesByTagIdLoader loader) {
        super(loader);
    }
}
