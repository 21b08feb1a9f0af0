/*
 * Reads the order screen's one argument out of a navigation Bundle, failing at once when it is
 * absent, and exposes it through a non-null getter.
 */
package app.order;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.syrano.data.model.Order;

/**
 * Arguments of the order screen: the order ActionMyorderToShowOrder puts under "order".
 */
public class OrderFragmentArgs implements NavArgs {
    private final Order order;

    private OrderFragmentArgs(Order order) {
        this.order = order;
    }

    @NonNull
    public static OrderFragmentArgs fromBundle(@NonNull Bundle bundle) {
        // The Bundle is given this class's loader before it deserializes the Order. A missing key
        // or a stored null both end in the exception below.
        bundle.setClassLoader(OrderFragmentArgs.class.getClassLoader());
        Order order = (Order) bundle.getSerializable("order");
        if (order == null) {
            throw new IllegalArgumentException("Required argument \"order\" is missing");
        }
        return new OrderFragmentArgs(order);
    }

    @NonNull
    public Order getOrder() {
        return order;
    }
}
