/*
 * Builds the navigation action from the order screen to payment, carrying a required amount plus
 * optional orderId, isFromEkart and isCouponApplied values in a HashMap. The constructor stores
 * the amount, and the two setters add optional values and return this so calls can be chained.
 * getArguments turns the map into a Bundle, filling defaults for keys never set. The getters,
 * equals, hashCode and toString all read the same map.
 */
package app.order;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.syrano.fishandmore.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public class ActionOrderToPayment implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionOrderToPayment(@NonNull String amount) {
        // The amount is mandatory; a null throws IllegalArgumentException before anything is
        // stored.
        if (amount == null) {
            throw new IllegalArgumentException("Argument \"amount\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("amount", amount);
    }

    public ActionOrderToPayment setIsFromEkart(boolean isFromEkart) {
        this.arguments.put("isFromEkart", isFromEkart);
        return this;
    }

    public ActionOrderToPayment setIsCouponApplied(int isCouponApplied) {
        this.arguments.put("isCouponApplied", isCouponApplied);
        return this;
    }

    @Override
    public Bundle getArguments() {
        @SuppressWarnings("CanBeFinal") Bundle _result = new Bundle();
        if (this.arguments.containsKey("amount")) {
            String amount = (String) this.arguments.get("amount");
            _result.putString("amount", amount);
        }
        // None of this class's methods store orderId, so unless the public map is filled directly
        // the bundle gets the empty-string default.
        if (this.arguments.containsKey("orderId")) {
            String orderId;
            orderId = (String) this.arguments.get("orderId");
            _result.putString("orderId", orderId);
        } else {
            _result.putString("orderId", "");
        }
        // When setIsFromEkart was never called the bundle still receives false, so the destination
        // always finds the key.
        if (this.arguments.containsKey("isFromEkart")) {
            boolean isFromEkart;
            isFromEkart = (boolean) this.arguments.get("isFromEkart");
            _result.putBoolean("isFromEkart", isFromEkart);
        } else {
            _result.putBoolean("isFromEkart", false);
        }
        if (this.arguments.containsKey("isCouponApplied")) {
            int isCouponApplied;
            // The cast unboxes the Integer stored by setIsCouponApplied; for example
            // setIsCouponApplied(1) puts 1 into the bundle, and with no call 0 is written instead.
            isCouponApplied = (int) this.arguments.get("isCouponApplied");
            _result.putInt("isCouponApplied", isCouponApplied);
        } else {
            _result.putInt("isCouponApplied", 0);
        }
        return _result;
    }

    @Override
    public int getActionId() {
        return R.id.action_navigation_order_to_navigation_payment;
    }

    @SuppressWarnings("unused")
    public String getAmount() {
        return (String) this.arguments.get("amount");
    }

    @SuppressWarnings("unused")
    public String getOrderId() {
        return (String) this.arguments.get("orderId");
    }

    @SuppressWarnings("unused")
    public boolean isFromEkart() {
        // An absent key reads as false; the containsKey check runs first so the unboxing cast
        // never sees null from a missing key.
        return this.arguments.containsKey("isFromEkart") && (boolean) this.arguments.get("isFromEkart");
    }

    @SuppressWarnings("unused")
    public int getCouponApplied() {
        return this.arguments.containsKey("isCouponApplied") ? (int) this.arguments.get("isCouponApplied") : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        ActionOrderToPayment that = (ActionOrderToPayment) object;

        // Presence is compared as well as value, so an action given setIsFromEkart(false) is
        // unequal to one without the call even though both produce the same bundle.
        return arguments.containsKey("amount") == that.arguments.containsKey("amount")
                && (getAmount() != null ? getAmount().equals(that.getAmount()) : that.getAmount() == null)
                && arguments.containsKey("orderId") == that.arguments.containsKey("orderId")
                && (getOrderId() != null ? getOrderId().equals(that.getOrderId()) : that.getOrderId() == null)
                && arguments.containsKey("isFromEkart") == that.arguments.containsKey("isFromEkart")
                && isFromEkart() == that.isFromEkart()
                && arguments.containsKey("isCouponApplied") == that.arguments.containsKey("isCouponApplied")
                && getCouponApplied() == that.getCouponApplied();
    }

    @Override
    public int hashCode() {
        int _result = 1;
        // Only values are hashed, not presence, so the two actions above share a hash code.
        // Example: amount 10 with nothing else set gives 31 * (31 * (31 * (31 * (31 + h) + 0) + 0)
        // + 0) + actionId, where h is the hash of the string 10.
        _result = 31 * _result + ((getAmount() != null) ? getAmount().hashCode() : 0);
        _result = 31 * _result + ((getOrderId() != null) ? getOrderId().hashCode() : 0);
        _result = 31 * _result + (isFromEkart() ? 1 : 0);
        _result = 31 * _result + getCouponApplied();
        _result = 31 * _result + R.id.action_navigation_order_to_navigation_payment;
        return _result;
    }

    @Override
    public String toString() {
        return "ActionNavigationOrderToNavigationPayment(actionId=" + R.id.action_navigation_order_to_navigation_payment + ')'
                + "{"
                + "amount="
                + getAmount()
                + ", orderId="
                + getOrderId()
                + ", isFromEkart="
                + isFromEkart()
                + ", isCouponApplied="
                + getCouponApplied()
                + "}";
    }
}
