package com.facebook.ads;

/** Stand-in for the Facebook Audience Network ad (short name as the code writes it). */
public interface a_2 {
}
