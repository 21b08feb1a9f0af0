/*
 * Reads the show-product destination's arguments from a Bundle into a map under the "store" key.
 * fromBundle rejects a missing or null store, so an instance it returns holds a non-null Store.
 * getStore reads the map, and equals and hashCode depend only on that store, unlike the navigation
 * action, which also folds in its action id.
 */
package app.store;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.syrano.data.model.Store;

import java.io.Serializable;
import java.util.HashMap;

public class ShowProductFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap ();

    @SuppressWarnings("unchecked")
    public static ShowProductFragmentArgs fromBundle(Bundle bundle) {
        ShowProductFragmentArgs __result = new ShowProductFragmentArgs ();
        // Setting the class loader before reading lets the Bundle rebuild a Store that was written
        // as a Parcelable or Serializable with the app's own classes.
        bundle.setClassLoader (ShowProductFragmentArgs.class.getClassLoader ());
        if (bundle.containsKey ("store")) {
            // This check looks only at the Store class, so it passes or throws the same way on
            // every call.
            if (!Parcelable.class.isAssignableFrom (Store.class) && !Serializable.class.isAssignableFrom (Store.class)) {
                throw new UnsupportedOperationException (Store.class.getName () + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // bundle.get returns the value however it was packed, so a store put as either a
            // Parcelable or a Serializable is read back here.
            Store store = (Store) bundle.get ("store");
            if (store == null) {
                throw new IllegalArgumentException ("Argument \"store\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put ("store", store);
        } else {
            throw new IllegalArgumentException ("Required argument \"store\" is missing and does not have an android:defaultValue");
        }
        return __result;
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
        ShowProductFragmentArgs that = (ShowProductFragmentArgs) object;
        // Comparing key presence first keeps an empty instance from matching one that maps "store"
        // to null.
        if (arguments.containsKey ("store") != that.arguments.containsKey ("store")) {
            return false;
        }
        if (getStore () != null ? !getStore ().equals (that.getStore ()) : that.getStore () != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: a store with hash 5 gives 31 * 1 + 5 = 36.
        result = 31 * result + (getStore () != null ? getStore ().hashCode () : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ShowProductFragmentArgs{"
                + "store=" + getStore ()
                + "}";
    }
}
