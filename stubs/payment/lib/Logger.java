package payment.lib;

/**
 * Stand-in for the carrier-billing SDK's logger: the SDK's code only takes a reference to it
 * and calls nothing on it.
 */
public final class Logger {
}
