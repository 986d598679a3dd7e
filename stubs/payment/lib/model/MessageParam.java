package payment.lib.model;

/**
 * Stand-in for the carrier-billing SDK's action parameter: a name, a value and a flag.
 */
public final class MessageParam {
    final String name;
    final String value;
    final boolean flag;

    public MessageParam(String name, String value, boolean flag) {
        this.name = name;
        this.value = value;
        this.flag = flag;
    }
}
