/*
 * Keeps the current ads in a static list shared by every instance and mirrors each change into the
 * database through AdDatabaseManager, which must already be initialised. replaceAll swaps in a
 * whole list, and addAds appends only ads whose adId is not yet held.
 */
package com.ads.store;

import com.ad.model.AdItem;

import java.util.ArrayList;

/**
 * 保存广告信息，并写入数据库
 */
public class AdMemoryCache {

    private static AdMemoryCache instance;
    private static ArrayList<AdItem> adList;

    public static AdMemoryCache getInstance() {
        if (instance == null) {
            instance = new AdMemoryCache();
        }
        return instance;
    }

    static {
        adList = new ArrayList<AdItem>();
    }

    public void replaceAll(ArrayList<AdItem> list) {
        // A null or empty list leaves the previous ads untouched. Database rows missing from a new
        // list also stay, because saveAds only inserts or updates.
        if (list == null || list.isEmpty()) {
            return;
        }
        adList.clear();
        adList.addAll(list);

        AdDatabaseManager.getInstance().saveAds(list);
    }

    public void addAds(ArrayList<AdItem> list) {
        if (list == null) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            AdItem ad = list.get(i);
            if (!containsAd(ad)) {
                adList.add(ad);
            }
        }

        // The whole input goes to the database, including ads skipped in memory; saveAds updates
        // those rows by adId.
        AdDatabaseManager.getInstance().saveAds(list);
    }

    private boolean containsAd(AdItem ad) {
        boolean found = false;
        for (int i = 0; i < adList.size(); i++) {
            // Compares by calling equals on each stored ad's adId, so every stored ad needs a
            // non-null adId.
            if (adList.get(i).getAdId().equals(ad.getAdId())) {
                found = true;
                break;
            }
        }
        return found;
    }

}
