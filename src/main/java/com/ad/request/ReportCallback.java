package com.ad.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ReportCallback implements TextCallback {

    final ReportRequester requester;
    final ResultCallback callback;

    ReportCallback(ReportRequester requester, ResultCallback callback) {
        this.requester = requester;
        this.callback = callback;
    }

    @Override
    public void onResponse(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject ret = new JSONObject(result);
                String status = ret.getString("status");
                if ("success".equalsIgnoreCase(status)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(null);
                }
            } catch (JSONException jsone) {
                callback.onFailure(null);
            }
        } else {
            callback.onFailure(null);
        }
    }

    @Override
    public void onCancelled() {
    }
}
