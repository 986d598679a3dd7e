package payment.lib;

/**
 * Stand-in for the carrier-billing SDK's payment error.
 */
public class PaymentException extends FetchException {
    public PaymentException(boolean recoverable, int code, String details) {
        super(recoverable, code, details);
    }
}
