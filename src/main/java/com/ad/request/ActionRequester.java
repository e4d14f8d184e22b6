package com.ad.request;

import android.util.Base64;

import com.ad.model.ActionPayload;
import com.ads.util.Logger;

public class ActionRequester {

    private static final String logTag = ActionRequester.class.getSimpleName();
    private HttpTask task;

    public static ActionRequester create() {
        return new ActionRequester();
    }

    public void send(ActionPayload payload, ResultCallback<String> callback) {
        String jsonStr = payload.toJson();
        String base64Body = Base64.encodeToString(jsonStr.getBytes(), Base64.DEFAULT);
        Logger.log(logTag, base64Body);
        task = HttpTask.create();
        task.start("http://www.adserver.example/api/index.php/c", base64Body, new ActionCallback(this, callback));
    }
}
