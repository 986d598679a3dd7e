package payment.lib;

/**
 * Stand-in for the carrier-billing SDK's URL value.
 */
public final class Urls {
    private final String url;

    private Urls(String url) {
        this.url = url;
    }

    public static Urls fromString(String url) {
        return new Urls(url);
    }

    @Override
    public String toString() {
        return url;
    }
}
