/*
 * Receiver whose constructor accepts only a ListTietelLoader; its behaviour is inherited.
 */
package com.prinerix.quicknotes.reciver;

import com.prinerix.quicknotes.loader.ListTietelLoader;

public class MyListBroadcastReceiver extends MyBroadcastReceiver {
    public MyListBroadcastReceiver(ListTietelLoader loader) {
        super(loader);
    }
}
