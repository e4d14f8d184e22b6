package com.ad.model;

import com.ads.util.Logger;

import java.io.Serializable;

public class AdItem implements Serializable {

    private String appSize;
    private String packageName;
    private String picUrl;
    private String clickText;
    private String appDesc;
    private String adId;
    private String appName;
    private String appUrl;
    private String iconUrl;
    private String appVersion;
    private String province;
    private String showUrl;
    private int adType;
    private long tipTime;
    private int buttonVisible = 1;
    private int btnPosition = 3;
    private int colorIndex = 0;

    public String getAppSize() {
        return appSize;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getClickText() {
        return clickText;
    }

    public void setClickText(String clickText) {
        this.clickText = clickText;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public long getTipTime() {
        return tipTime;
    }

    public void setTipTime(long tipTime) {
        this.tipTime = tipTime;
    }

    public boolean isTimeToTip() {
        long time = getTipTime();
        Logger.log("AD", "isTimeToTip:" + time);
        return time == 0;
    }

    public boolean isButtonVisible() {
        return buttonVisible == 1;
    }

    public void setButtonVisible(int buttonVisible) {
        this.buttonVisible = buttonVisible;
    }

    public int getBtnPosition() {
        return btnPosition;
    }

    public void setBtnPosition(int btnPosition) {
        this.btnPosition = btnPosition;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public int adIdHash() {
        int result = 0;
        try {
            String numStr = "";
            for (int i = 0; i < 3; i++) {
                numStr = numStr + (int) getAdId().charAt(i);
            }
            result = Integer.parseInt(numStr);
        } catch (Exception e) {
            e.printStackTrace();
            result = hashCode();
        }
        return result;
    }
}
