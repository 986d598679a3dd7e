/*
 * Lets a caller ask for the current expiry state through one method.
 */
package com.galnoto.astrologytools.clickastro;

public interface UsageModeCallback {
    ExpiryState getExpiryState();
}
