/*
 * Carries one Order from the my-order screen to the show-order screen for Navigation. The
 * constructor stores it in the arguments map, getArguments writes it into a Bundle under the key
 * order, and getActionId names the navigation action. equals, hashCode and toString all read the
 * order back through getOrder.
 */
package app.order;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.syrano.data.model.Order;
import com.syrano.fishandmore.R;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public class ActionMyorderToShowOrder implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionMyorderToShowOrder(@NonNull Order order) {
        // A null order is rejected at construction, so the order key is present whenever this
        // constructor completes.
        if (order == null) {
            throw new IllegalArgumentException("Argument \"order\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("order", order);
    }

    @Override
    public Bundle getArguments() {
        @SuppressWarnings("CanBeFinal") Bundle _result = new Bundle();
        if (this.arguments.containsKey("order")) {
            Order order = (Order) this.arguments.get("order");
            // Parcelable is tried first, and the null test also routes a null order to
            // putParcelable. Serializable is the fallback, and an Order that is neither makes
            // getArguments throw UnsupportedOperationException.
            if (Parcelable.class.isAssignableFrom(Order.class)
                    || order == null) {
                _result.putParcelable("order", (Parcelable) Parcelable.class.cast(order));
            } else if (Serializable.class.isAssignableFrom(Order.class)) {
                _result.putSerializable("order", (Serializable) Serializable.class.cast(order));
            } else {
                throw new UnsupportedOperationException(Order.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return _result;
    }

    @Override
    public int getActionId() {
        return R.id.action_navigation_myorder_to_navigation_show_order;
    }

    @SuppressWarnings("unused")
    public Order getOrder() {
        return (Order) this.arguments.get("order");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        ActionMyorderToShowOrder that = (ActionMyorderToShowOrder) object;

        // Two actions are equal when both hold or both lack the order key and their orders are
        // equal by Order.equals or are both null.
        return arguments.containsKey("order") == that.arguments.containsKey("order")
                && (getOrder() != null ? getOrder().equals(that.getOrder()) : that.getOrder() == null);
    }

    @Override
    public int hashCode() {
        int _result = 1;
        // Example: an order whose hashCode is h gives 31 * (31 + h) + actionId, that is 961 + 31h
        // + actionId.
        _result = 31 * _result + ((getOrder() != null) ? getOrder().hashCode() : 0);
        _result = 31 * _result + R.id.action_navigation_myorder_to_navigation_show_order;
        return _result;
    }

    @Override
    public String toString() {
        return "ActionNavigationMyorderToNavigationShowOrder(actionId=" + R.id.action_navigation_myorder_to_navigation_show_order + ')'
                + "{"
                + "order="
                + getOrder()
                + "}";
    }
}
