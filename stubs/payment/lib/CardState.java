package payment.lib;

/**
 * Stand-in for the carrier-billing SDK's list of card-billing states. The list comes with the
 * SDK's card billing, which this build does not have, so it is empty.
 */
public final class CardState {
    public String name;
    public String code;

    public static CardState[] getAll() {
        return new CardState[0];
    }
}
