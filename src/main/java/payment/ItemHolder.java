/*
 * Plain holder that groups a payment listener, a message and a position.
 */
package payment;

final class ItemHolder {
    payment.lib.model.PaymentListener primary;
    payment.lib.model.Message secondary;

    int position;

    /**
     * The trailing byte is ignored. This package-visible constructor only forwards to the private
     * one.
     */
    ItemHolder(payment.lib.model.PaymentListener primary, payment.lib.model.Message secondary, int position, byte ignored) {
        this(primary, secondary, position);
    }

    private ItemHolder(payment.lib.model.PaymentListener primary, payment.lib.model.Message secondary, int position) {
        this.primary = primary;
        this.secondary = secondary;
        this.position = position;
    }
}
