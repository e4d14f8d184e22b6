// Stand-in for the cloud client's event analytics: writes each event to the log.
package com.avos.avoscloud;

import android.content.Context;
import android.util.Log;

public class AVAnalytics {
    public static void onEvent(Context context, String eventId) {
        // Only logs the event id, whereas the SDK's onEvent records the event for its analytics
        // service.
        Log.i("AVAnalytics", eventId);
    }
}
