package com.google.android.gms.ads;

/** Stand-in for an ad service not served here. */
public class AdListener
{
    public void onAdClosed()
    {
    }
}
