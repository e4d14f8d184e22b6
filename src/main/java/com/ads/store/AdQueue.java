/*
 * Holds a queue of ads to show and a history of every ad received, both static lists shared by all
 * instances. replaceAll resets both lists, while addAds appends any adId a list lacks, and both
 * persist their input through AdDatabaseManager. removeFirst consumes the head of the queue while
 * the history keeps it. getUninstalledAds picks up to three queued ads whose package
 * AppUtils.isInstalled reports as not installed.
 */
package com.ads.store;

import android.content.Context;

import com.ad.model.AdItem;
import com.ads.util.AppUtils;

import java.util.ArrayList;

/**
 * 保存广告队列，以及已获取过的广告信息
 */
public class AdQueue {

    private static AdQueue instance;
    private static ArrayList<AdItem> adList;
    /** 保存获取过的全部广告 */
    private static ArrayList<AdItem> historyList;

    public static AdQueue getInstance() {
        if (instance == null) {
            instance = new AdQueue();
        }
        return instance;
    }

    static {
        adList = new ArrayList<AdItem>();
        historyList = new ArrayList<AdItem>();
    }

    public void replaceAll(ArrayList<AdItem> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        adList.clear();
        adList.addAll(list);
        historyList.clear();
        historyList.addAll(list);

        AdDatabaseManager.getInstance().saveAds(list);
    }

    public void addAds(ArrayList<AdItem> list) {
        if (list == null) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            AdItem ad = list.get(i);
            // The two lists are checked separately because an ad dropped by removeFirst can still
            // be in history. Adding it again puts it back in the queue without duplicating it in
            // history.
            if (!containsAd(ad, adList)) {
                adList.add(ad);
            }
            if (!containsAd(ad, historyList)) {
                historyList.add(ad);
            }
        }

        AdDatabaseManager.getInstance().saveAds(list);
    }

    private boolean containsAd(AdItem ad, ArrayList<AdItem> list) {
        boolean found = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAdId().equals(ad.getAdId())) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * 从广告队列删除队首
     */
    public void removeFirst() {
        // Does nothing on an empty queue, so callers need not check first.
        if (!adList.isEmpty()) {
            adList.remove(0);
        }
    }

    /**
     * 获取队列中最多3个未安装的广告
     */
    public ArrayList<AdItem> getUninstalledAds(Context context) {
        ArrayList<AdItem> list = new ArrayList<AdItem>();

        for (int i = 0; i < adList.size(); i++) {
            AdItem ad = adList.get(i);
            boolean isInstalled = AppUtils.isInstalled(context,
                    ad.getPackageName());
            if (!isInstalled) {
                list.add(ad);
            }
            // The size check runs after each add, so the result holds at most three. Example: with
            // a queue of A (installed), B, C, D and E, this returns B, C and D and never checks E.
            if (list.size() >= 3) { // 3个广告已经满足所需
                break;
            }
        }

        return list;
    }

    public boolean hasUninstalledAds(Context context) {
        // Runs the same scan, so when no queued ad is uninstalled it checks every queued package.
        return !getUninstalledAds(context).isEmpty();
    }

    /**
     * Works on the list passed in, not on the queue. Returns null for an empty list, such as an
     * empty result from getUninstalledAds.
     */
    public String getLastAdId(ArrayList<AdItem> list) {
        String idString = null;
        if (!list.isEmpty()) {
            idString = list.get(list.size() - 1).getAdId();
        }
        return idString;
    }

    public String getFirstAdId(ArrayList<AdItem> list) {
        String idString = null;
        if (!list.isEmpty()) {
            idString = list.get(0).getAdId();
        }
        return idString;
    }
}
