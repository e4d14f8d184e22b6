package com.ad.request;

import android.util.Base64;

import com.ad.model.ReportPayload;
import com.ads.util.Logger;

public class ReportRequester {

    private static final String logTag = ReportRequester.class.getSimpleName();
    private HttpTask task;

    public static ReportRequester create() {
        return new ReportRequester();
    }

    public void send(ReportPayload payload, ResultCallback<String> callback) {
        String jsonStr = payload.toJson();
        String base64Body = Base64.encodeToString(jsonStr.getBytes(), Base64.DEFAULT);
        Logger.log(logTag, base64Body);
        task = HttpTask.create();
        task.start("http://www.adserver.example/api/index.php/i", base64Body, new ReportCallback(this, callback));
    }
}
