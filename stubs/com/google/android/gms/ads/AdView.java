// Stand-in for the mobile ads banner view: an empty View that keeps its size, unit id and last request; nothing is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;
    private AdRequest lastRequest;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
        adSize = size;
    }

    public void setAdUnitId(String unitId) {
        adUnitId = unitId;
    }

    /** Keeps the request; like the real view, refuses to load before the size and unit id are set. */
    public void loadAd(AdRequest request) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("Stand-in AdView: set the ad size and ad unit id before loadAd");
        }
        lastRequest = request;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /** Test hook: the last request passed to loadAd, or null. */
    public AdRequest getLastAdRequest() {
        return lastRequest;
    }
}
