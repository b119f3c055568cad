package com.facebook.ads;

/** Stand-in for Audience Network's ad type (an ad service, not served here). */
public interface Ad {
}
