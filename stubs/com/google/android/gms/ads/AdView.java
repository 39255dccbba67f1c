// Stand-in for the mobile ads banner view: an empty View that keeps its size and unit id; nothing is fetched or shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
        adSize = size;
    }

    public void setAdUnitId(String unitId) {
        adUnitId = unitId;
    }

    /** Nothing is fetched or shown. */
    public void loadAd(AdRequest request) {
    }
}
