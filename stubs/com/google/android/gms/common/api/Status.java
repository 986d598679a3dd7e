package com.google.android.gms.common.api;

/** Stand-in for Google Play services' Status: code 0 is success. */
public final class Status implements Result {
    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    /**
     * Only 0 succeeds here; the real Status also treats negative codes as success.
     */
    public boolean isSuccess() {
        return statusCode == 0;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    @Override
    public Status getStatus() {
        return this;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + ", statusMessage=" + statusMessage + "}";
    }
}
