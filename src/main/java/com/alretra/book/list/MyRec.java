/*
 * Receives broadcasts and only prints each intent's action to standard output.
 */
package com.alretra.book.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyRec extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("Action ============== " + intent.getAction());

    }
}
