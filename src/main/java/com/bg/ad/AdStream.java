package com.bg.ad;

/**
 * The info-stream ad: a banner with its own placement and container, given by preLoadAd.
 */
public class AdStream extends AdBanner {
}
