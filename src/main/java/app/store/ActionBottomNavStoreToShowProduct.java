/*
 * Describes the navigation action that carries a non-null Store to the show-product destination.
 * The constructor puts the store into the arguments map under "store"; getArguments copies it into
 * a Bundle, packed as a Parcelable when Store implements Parcelable and as a Serializable
 * otherwise. getActionId names the action resource, and equals and hashCode combine the store with
 * that id, so two actions built from equal stores compare equal.
 */
package app.store;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.syrano.data.model.Store;
import com.syrano.fishandmore.R;

import java.io.Serializable;
import java.util.HashMap;

public class ActionBottomNavStoreToShowProduct implements NavDirections {
    /**
     * Keys here become the Bundle keys, so "store" must match the key ShowProductFragmentArgs
     * reads back.
     */
    public final HashMap arguments = new HashMap ();

    @SuppressWarnings("unchecked")
    public ActionBottomNavStoreToShowProduct(Store store) {
        if (store == null) {
            throw new IllegalArgumentException ("Argument \"store\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put ("store", store);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
        Bundle __result = new Bundle ();
        if (arguments.containsKey ("store")) {
            Store store = (Store) arguments.get ("store");
            // Casting null succeeds for either type, so a null store goes down the Parcelable
            // branch; the constructor rejects null, so that case needs the map to be changed
            // directly.
            if (Parcelable.class.isAssignableFrom (Store.class) || store == null) {
                __result.putParcelable ("store", (Parcelable) Parcelable.class.cast (store));
            } else if (Serializable.class.isAssignableFrom (Store.class)) {
                __result.putSerializable ("store", (Serializable) Serializable.class.cast (store));
            } else {
                // The checks look at the Store class, not this instance, so this throws for every
                // call or for none.
                throw new UnsupportedOperationException (Store.class.getName () + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @Override
    public int getActionId() {
        return R.id.action_bottom_nav_store_to_navigation_show_product;
    }

    @SuppressWarnings("unchecked")
    public Store getStore() {
        return (Store) arguments.get ("store");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass () != object.getClass ()) {
            return false;
        }
        ActionBottomNavStoreToShowProduct that = (ActionBottomNavStoreToShowProduct) object;
        // Comparing key presence first keeps an action without a "store" key from matching one
        // that maps "store" to null.
        if (arguments.containsKey ("store") != that.arguments.containsKey ("store")) {
            return false;
        }
        if (getStore () != null ? !getStore ().equals (that.getStore ()) : that.getStore () != null) {
            return false;
        }
        if (getActionId () != that.getActionId ()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: a store hash h and action id a give 31 * (31 * 1 + h) + a = 961 + 31h + a,
        // wrapping on int overflow.
        result = 31 * result + (getStore () != null ? getStore ().hashCode () : 0);
        result = 31 * result + getActionId ();
        return result;
    }

    @Override
    public String toString() {
        return "ActionBottomNavStoreToNavigationShowProduct(actionId=" + getActionId () + "){"
                + "store=" + getStore ()
                + "}";
    }
}
