/*
 * Rebuilds the finish screen's four string arguments from a Navigation Bundle. fromBundle fills
 * the map: it requires orderId, paymentMode and deliveryType, defaults transactionId to an empty
 * string, and rejects any present key whose value is null. Each field is therefore non-null in an
 * instance it returns. The getters cast map entries back to String, and equals, hashCode and
 * toString are built from them.
 */
package app.order;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

/**
 * <p>
 * Arguments for OrderFinishFragment
 */
@SuppressWarnings("unused")
public class OrderFinishFragmentArgs implements androidx.navigation.NavArgs {
    /**
     * Keyed by argument name; fromBundle puts all four keys before returning, so the presence
     * checks in equals hold for both sides.
     */
    public final HashMap arguments = new HashMap();

    public static OrderFinishFragmentArgs fromBundle(@NonNull Bundle bundle) {
        @SuppressWarnings("CanBeFinal") OrderFinishFragmentArgs _result = new OrderFinishFragmentArgs();
        // Setting the class loader before the first read lets the bundle unparcel its contents
        // with this app's classes.
        bundle.setClassLoader(OrderFinishFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("orderId")) {
            String orderId;
            orderId = bundle.getString("orderId");
            // getString returns null both for a stored null and for a value of another type; the
            // containsKey test above keeps an absent key out of this branch, so only those cases
            // reach this throw.
            if (orderId == null) {
                throw new IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.");
            }
            _result.arguments.put("orderId", orderId);
        } else {
            // A bundle lacking orderId fails here before paymentMode or deliveryType are looked
            // at, so the error names the first missing required key in this order.
            throw new IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("paymentMode")) {
            String paymentMode;
            paymentMode = bundle.getString("paymentMode");
            if (paymentMode == null) {
                throw new IllegalArgumentException("Argument \"paymentMode\" is marked as non-null but was passed a null value.");
            }
            _result.arguments.put("paymentMode", paymentMode);
        } else {
            throw new IllegalArgumentException("Required argument \"paymentMode\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("transactionId")) {
            String transactionId;
            transactionId = bundle.getString("transactionId");
            if (transactionId == null) {
                throw new IllegalArgumentException("Argument \"transactionId\" is marked as non-null but was passed a null value.");
            }
            _result.arguments.put("transactionId", transactionId);
        } else {
            // transactionId is the one optional argument; for example a bundle with only orderId,
            // paymentMode and deliveryType yields an empty getTransactionId().
            _result.arguments.put("transactionId", "");
        }
        if (bundle.containsKey("deliveryType")) {
            String deliveryType;
            deliveryType = bundle.getString("deliveryType");
            if (deliveryType == null) {
                throw new IllegalArgumentException("Argument \"deliveryType\" is marked as non-null but was passed a null value.");
            }
            _result.arguments.put("deliveryType", deliveryType);
        } else {
            throw new IllegalArgumentException("Required argument \"deliveryType\" is missing and does not have an android:defaultValue");
        }
        return _result;
    }

    @SuppressWarnings("unused")
    public String getOrderId() {
        return (String) this.arguments.get("orderId");
    }

    @SuppressWarnings("unused")
    public String getPaymentMode() {
        return (String) this.arguments.get("paymentMode");
    }

    @SuppressWarnings("unused")
    public String getTransactionId() {
        return (String) this.arguments.get("transactionId");
    }

    @SuppressWarnings("unused")
    public String getDeliveryType() {
        return (String) this.arguments.get("deliveryType");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        OrderFinishFragmentArgs that = (OrderFinishFragmentArgs) object;

        // Each pair compares presence, then value with String.equals; null values only arise if
        // the public map is changed after fromBundle.
        return arguments.containsKey("orderId") == that.arguments.containsKey("orderId")
                && (getOrderId() != null ? getOrderId().equals(that.getOrderId()) : that.getOrderId() == null)
                && arguments.containsKey("paymentMode") == that.arguments.containsKey("paymentMode")
                && (getPaymentMode() != null ? getPaymentMode().equals(that.getPaymentMode()) : that.getPaymentMode() == null)
                && arguments.containsKey("transactionId") == that.arguments.containsKey("transactionId")
                && (getTransactionId() != null ? getTransactionId().equals(that.getTransactionId()) : that.getTransactionId() == null)
                && arguments.containsKey("deliveryType") == that.arguments.containsKey("deliveryType")
                && (getDeliveryType() != null ? getDeliveryType().equals(that.getDeliveryType()) : that.getDeliveryType() == null);

    }

    @Override
    public int hashCode() {
        int _result = 1;
        // Example: with all four values null the hash is 31 to the fourth power, 923521; each
        // non-null value adds its String hash times a power of 31 set by its position.
        _result = 31 * _result + ((getOrderId() != null) ? getOrderId().hashCode() : 0);
        _result = 31 * _result + ((getPaymentMode() != null) ? getPaymentMode().hashCode() : 0);
        _result = 31 * _result + ((getTransactionId() != null) ? getTransactionId().hashCode() : 0);
        _result = 31 * _result + ((getDeliveryType() != null) ? getDeliveryType().hashCode() : 0);
        return _result;
    }

    @Override
    public String toString() {
        return "OrderFinishFragmentArgs{"
                + "orderId="
                + getOrderId()
                + ", paymentMode="
                + getPaymentMode()
                + ", transactionId="
                + getTransactionId()
                + ", deliveryType="
                + getDeliveryType()
                + "}";
    }
}
