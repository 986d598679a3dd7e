package payment.lib;

/**
 * Stand-in for the carrier-billing SDK's shared logger reference.
 */
public final class LoggerHolder {
    public static final Logger logger = new Logger();
}
