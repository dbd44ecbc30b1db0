package gj;

/** A way the driver pays or is paid. */
public interface PaymentMethod {

    enum Type {
        CREDIT_CARD
    }
}
