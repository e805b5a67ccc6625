/*
 * loadAd ignores its request here, whereas the library's AdView fetches a banner.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad service's banner, which can't be had here: an empty view that the layout
 * inflates, and that loads no ad.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
