/*
 * Receiver whose constructor accepts only a RemovelLoader; its behaviour is inherited.
 */
package com.prinerix.quicknotes.reciver;

import com.prinerix.quicknotes.loader.RemovelLoader;

public class MyRemovelBroadcastReceiver extends MyBroadcastReceiver {
    public MyRemovelBroadcastReceiver(RemovelLoader loader) {
        super(loader);
    }
}
