package payment.lib;

import java.io.IOException;

/**
 * Stand-in for the carrier-billing SDK's fetch error: a code, its details and whether the
 * caller may fall back to stored data.
 */
public class FetchException extends IOException {
    private final boolean recoverable;
    private final int code;
    private final String details;

    public FetchException(boolean recoverable, int code, String details) {
        super(details);
        this.recoverable = recoverable;
        this.code = code;
        this.details = details;
    }

    public int getErrorCode() {
        return code;
    }

    public String getDetails() {
        return details;
    }

    public boolean isRecoverable() {
        return recoverable;
    }
}
