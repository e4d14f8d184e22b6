package com.ad.request;

import android.text.TextUtils;

import com.ad.model.AdItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class AdListCallback implements TextCallback {

    final AdListRequester requester;
    final ResultCallback callback;

    AdListCallback(AdListRequester requester, ResultCallback callback) {
        this.requester = requester;
        this.callback = callback;
    }

    @Override
    public void onResponse(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONArray array = new JSONArray(result);
                ArrayList<AdItem> adList = new ArrayList<AdItem>();
                JSONObject json;
                AdItem item;
                for (int i = 0; i < array.length(); i++) {
                    json = array.getJSONObject(i);
                    item = new AdItem();
                    item.setAppSize(json.optString("app_size"));
                    item.setPackageName(json.optString("package_name"));
                    item.setPicUrl(json.optString("pic_url"));
                    item.setClickText(json.optString("click_text"));
                    item.setAppVersion(json.optString("app_version"));
                    item.setAppDesc(json.optString("app_desc"));
                    item.setAdId(json.optString("ad_id"));
                    item.setProvince(json.optString("province"));
                    item.setShowUrl(json.optString("show_url"));
                    item.setAppName(json.optString("app_name"));
                    item.setAppUrl(json.optString("app_url"));
                    item.setIconUrl(json.optString("icon_url"));
                    item.setAdType(json.optInt("ad_type"));
                    item.setButtonVisible(json.optInt("is_btn_visible", 1));
                    item.setColorIndex(json.optInt("color_index", 0));
                    item.setBtnPosition(json.optInt("btn_position", 3));
                    adList.add(item);
                }
                callback.onSuccess(adList);
            } catch (Exception e) {
                e.printStackTrace();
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
