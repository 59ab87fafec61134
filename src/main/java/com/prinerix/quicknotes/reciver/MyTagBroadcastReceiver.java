/*
 * Receiver whose constructor accepts only a TagLoader; its behaviour is inherited.
 */
package com.prinerix.quicknotes.reciver;

import com.prinerix.quicknotes.loader.TagLoader;

public class MyTagBroadcastReceiver extends MyBroadcastReceiver {
    public MyTagBroadcastReceiver(TagLoader loader) {
        super(loader);
    }
}
