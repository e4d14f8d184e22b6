package com.ad.model;

import android.content.Context;
import android.text.TextUtils;

import com.ads.util.AppUtils;
import com.ads.util.SegmentEncoder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionPayload {

    private String appId;
    private String adId;
    private String uuid;
    private String os;
    private String ua;
    private String px;
    private String versionName;
    private String packageName;
    private String sdkVersion;
    private String action;
    private String province;
    private String carrier;
    private String imsi;
    private String iccid;
    private String mac;

    public ActionPayload(Context context, String appId, String adId) {
        this.adId = adId;
        this.appId = appId;
        sdkVersion = "1.1.0";
        uuid = AppUtils.getUuid(context);
        os = AppUtils.getOsVersion();
        versionName = AppUtils.getVersionName(context);
        packageName = AppUtils.getPackageName(context);
        px = AppUtils.getPixels(context);
        ua = encodeSegment(AppUtils.getScreenWidth()) + "-" + encodeSegment(AppUtils.getScreenHeight());
        carrier = AppUtils.getCarrier(context);
        imsi = AppUtils.getImsi(context);
        iccid = AppUtils.getIccid(context);
        mac = AppUtils.getMac(context);
        action = buildCheckValue();
    }

    // Derived from the first byte (byte-order mark) of the "unicode" encoding
    private String buildCheckValue() {
        String result;
        try {
            byte[] byteArr = " ".getBytes("unicode");
            result = String.valueOf(byteArr[0] + 2 + 1 + 899);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    private String encodeSegment(String val) {
        String temp = val.replaceAll("\\\\s*|\\t|\\r|\\n", "").replaceAll(" ", "");
        String result = "unknown";
        try {
            result = URLEncoder.encode(temp, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        return TextUtils.isEmpty(val) ? "unknown" : result;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("appId", SegmentEncoder.encode(appId));
            json.put("adId", SegmentEncoder.encode(adId));
            json.put("uuid", SegmentEncoder.encode(uuid));
            json.put("ua", ua);
            json.put("px", px);
            json.put("os", os);
            json.put("versionName", versionName);
            json.put("packageName", packageName);
            json.put("sdkVersion", sdkVersion);
            json.put("province", province);
            json.put("carrier", carrier);
            json.put("imsi", imsi);
            json.put("iccid", iccid);
            json.put("mac", mac);
            json.put("action", SegmentEncoder.encode(action));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
