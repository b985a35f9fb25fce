package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for an ad service not served here: an empty banner slot. */
public class AdView extends View
{
    public AdView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Loads nothing here, unlike the real banner.
     */
    public void loadAd(AdRequest adRequest)
    {
    }
}
