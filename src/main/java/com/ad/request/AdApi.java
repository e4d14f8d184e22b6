package com.ad.request;

import android.content.Context;

import com.ad.model.ActionPayload;
import com.ad.model.AdItem;
import com.ad.model.AdListPayload;
import com.ad.model.ReportPayload;

import java.util.ArrayList;

public class AdApi {

    private static final String logTag = AdApi.class.getSimpleName();

    public static void reportEvent(Context context, String appId, ResultCallback<String> callback) {
        ReportPayload payload = new ReportPayload(context, appId);
        ReportRequester.create().send(payload, callback);
    }

    public static void loadAdList(Context context, String appId, String adId, int adType,
                                  int pagesize, ResultCallback<ArrayList<AdItem>> callback) {
        AdListPayload payload = new AdListPayload(context, appId, adId, adType, pagesize);
        AdListRequester.create().send(payload, callback);
    }

    public static void sendAction(Context context, String appId, String adId,
                                  ResultCallback<String> callback) {
        ActionPayload payload = new ActionPayload(context, appId, adId);
        ActionRequester.create().send(payload, callback);
    }
}
