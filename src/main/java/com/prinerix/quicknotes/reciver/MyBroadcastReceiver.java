/*
 * Any broadcast it receives, whatever the intent holds, calls onContentChanged on its loader,
 * which reloads at once if the loader is started and otherwise on its next start.
 */
package com.prinerix.quicknotes.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.Loader;

/**
 * Flags its loader's content as changed, so the loader reloads.
 */
public class MyBroadcastReceiver extends BroadcastReceiver {
    private Loader<?> loader;

    public MyBroadcastReceiver(Loader<?> loader) {
        this.loader = loader;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        loader.onContentChanged();
    }
}
