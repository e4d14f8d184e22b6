package com.ad.request;

import org.json.JSONException;
import org.json.JSONObject;

class ActionCallback implements TextCallback {

    final ActionRequester requester;
    final ResultCallback callback;

    ActionCallback(ActionRequester requester, ResultCallback callback) {
        this.requester = requester;
        this.callback = callback;
    }

    @Override
    public void onResponse(String result) {
        if (result != null) {
            try {
                JSONObject ret = new JSONObject(result);
                String status = ret.getString("status");
                if ("success".equalsIgnoreCase(status)) {
                    callback.onSuccess("success");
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
