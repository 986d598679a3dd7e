package com.facebook.ads;

/** Stand-in for the Facebook Audience Network ad. */
public interface Ad {
}
