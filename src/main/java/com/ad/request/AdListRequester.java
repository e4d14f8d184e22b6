package com.ad.request;

import android.util.Base64;

import com.ad.model.AdItem;
import com.ad.model.AdListPayload;
import com.ads.util.Logger;

import java.util.ArrayList;

public class AdListRequester {

    private static final String logTag = AdListRequester.class.getSimpleName();
    private HttpTask task;

    public static AdListRequester create() {
        return new AdListRequester();
    }

    public void send(AdListPayload payload, ResultCallback<ArrayList<AdItem>> callback) {
        String jsonStr = payload.toJson();
        Logger.log(logTag, "json:" + jsonStr);
        String base64Body = Base64.encodeToString(jsonStr.getBytes(), Base64.DEFAULT);
        Logger.log(logTag, base64Body);
        task = HttpTask.create();
        task.start("http://www.adserver.example/api/index.php/g", base64Body, new AdListCallback(this, callback));
    }
}
