package com.avision.components;

/** Part of the billing stand-in (the maker's billing helper): a result, 0 is success. */
public class IabResult {
    final int response;
    final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response: " + response + ")";
    }
}
