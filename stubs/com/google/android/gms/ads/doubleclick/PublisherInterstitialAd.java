package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/** Stand-in for an ad service not served here: loaded until shown, and closed as soon as shown. */
public class PublisherInterstitialAd
{
    private AdListener m_AdListener;
    private boolean m_Loaded;

    public PublisherInterstitialAd(Context context)
    {
    }

    public void setAdUnitId(String adUnitId)
    {
    }

    public void setAdListener(AdListener adListener)
    {
        m_AdListener = adListener;
    }

    public void loadAd(PublisherAdRequest adRequest)
    {
        m_Loaded = true;
    }

    public boolean isLoaded()
    {
        return m_Loaded;
    }

    /**
     * Closes at once here; the real ad waits for the user.
     */
    public void show()
    {
        m_Loaded = false;
        m_AdListener.onAdClosed();
    }
}
