package payment.lib;

/**
 * Stand-in for the carrier-billing SDK's service description error. The four-argument form's
 * last flag is accepted and not kept.
 */
public class ServiceException extends PaymentException {
    public ServiceException(boolean recoverable, int code, String details) {
        super(recoverable, code, details);
    }

    public ServiceException(boolean recoverable, int code, String details, boolean flag) {
        this(recoverable, code, details);
    }
}
