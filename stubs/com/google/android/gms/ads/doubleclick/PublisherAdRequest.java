package com.google.android.gms.ads.doubleclick;

/** Stand-in for an ad service not served here. */
public class PublisherAdRequest
{
    public static class Builder
    {
        public PublisherAdRequest build()
        {
            return new PublisherAdRequest();
        }
    }
}
