/*
 * Carries the destination and arguments for navigating from the home screen to the order screen.
 * Arguments live in one string-keyed map: the constructor puts the required post id, callers put
 * the rest straight into the public map, the typed getters read it back, and getArguments turns it
 * into a Bundle, filling defaults for keys that were never put. equals, hashCode and toString all
 * read through the same getters, so two directions compare by which keys were set and by their
 * values, together with the fixed action id.
 */
package app.home;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.syrano.data.model.Product;
import com.syrano.fishandmore.R;

import java.util.Arrays;
import java.util.HashMap;

public class ActionHomeToOrder implements NavDirections {
    /**
     * Raw map from argument name to value. Each key's value must have the type its getter casts to
     * (String, Boolean, Integer or Product[]), or that getter throws ClassCastException. Whether a
     * key is present matters on its own, because equals and getArguments both test containsKey.
     */
    public final HashMap arguments;

    @Override
    public int getActionId() {
        // Fixed id of this navigation action; hashCode adds it last and toString prints it.
        return R.id.action_navigation_home_to_navigation_order;
    }

    @Override
    public boolean equals(Object obj) {
        // Fast path for the same instance; otherwise only an object of exactly this class can be
        // equal, so an instance of a subclass never matches.
        if (this == obj) {
            return true;
        } else if (obj != null && ActionHomeToOrder.class == obj.getClass()) {
            app.home.ActionHomeToOrder other = (app.home.ActionHomeToOrder) obj;
            // Each key is checked in two steps: first that it is present in both maps or in
            // neither, then that the values match. A key put with a null value therefore differs
            // from an absent key, even though the getter returns null for both.
            if (this.arguments.containsKey("imagePath") != other.arguments.containsKey("imagePath")) {
                return false;
            } else {
                String imagePath = this.getImagePath();
                if (imagePath != null ? !imagePath.equals(other.getImagePath()) : other.getImagePath() != null) {
                    return false;
                } else if (this.arguments.containsKey("price") != other.arguments.containsKey("price")) {
                    return false;
                } else {
                    if (this.getPrice() != null) {
                        if (!this.getPrice().equals(other.getPrice())) {
                            return false;
                        }
                    } else if (other.getPrice() != null) {
                        return false;
                    }

                    if (this.arguments.containsKey("latitude") != other.arguments.containsKey("latitude")) {
                        return false;
                    } else {
                        if (this.getLatitude() != null) {
                            if (!this.getLatitude().equals(other.getLatitude())) {
                                return false;
                            }
                        } else if (other.getLatitude() != null) {
                            return false;
                        }

                        if (this.arguments.containsKey("longitude") != other.arguments.containsKey("longitude")) {
                            return false;
                        } else {
                            if (this.getLongitude() != null) {
                                if (!this.getLongitude().equals(other.getLongitude())) {
                                    return false;
                                }
                            } else if (other.getLongitude() != null) {
                                return false;
                            }

                            if (this.arguments.containsKey("postId") != other.arguments.containsKey("postId")) {
                                return false;
                            } else {
                                if (this.getPostId() != null) {
                                    if (!this.getPostId().equals(other.getPostId())) {
                                        return false;
                                    }
                                } else if (other.getPostId() != null) {
                                    return false;
                                }

                                if (this.arguments.containsKey("postDesc") != other.arguments
                                    .containsKey("postDesc")) {
                                    return false;
                                } else {
                                    if (this.getPostDesc() != null) {
                                        if (!this.getPostDesc().equals(other.getPostDesc())) {
                                            return false;
                                        }
                                    } else if (other.getPostDesc() != null) {
                                        return false;
                                    }

                                    // The flag and the int are compared as primitives; for an
                                    // absent key both getters fall back to false and 0, which is
                                    // why presence is checked separately first.
                                    if (this.arguments.containsKey("isFromEkart") != other.arguments
                                            .containsKey("isFromEkart")) {
                                        return false;
                                    } else if (this.getIsFromEkart() != other.getIsFromEkart()) {
                                        return false;
                                    } else if (this.arguments.containsKey("isCouponApplied") != other.arguments
                                        .containsKey("isCouponApplied")) {
                                        return false;
                                    } else if (this.getIsCouponApplied() != other.getIsCouponApplied()) {
                                        return false;
                                    } else if (this.arguments.containsKey("products") != other.arguments
                                        .containsKey("products")) {
                                        return false;
                                    } else {
                                        if (this.getProducts() != null) {
                                            if (!this.getProducts().equals(other.getProducts())) {
                                                return false;
                                            }
                                        } else if (other.getProducts() != null) {
                                            return false;
                                        }

                                        if (this.arguments.containsKey("giftProducts") != other.arguments
                                            .containsKey("giftProducts")) {
                                            return false;
                                        } else {
                                            if (this.getGiftProducts() != null) {
                                                if (!this.getGiftProducts().equals(other.getGiftProducts())) {
                                                    return false;
                                                }
                                            } else if (other.getGiftProducts() != null) {
                                                return false;
                                            }

                                            if (this.arguments.containsKey("discountPrice") != other.arguments
                                                .containsKey("discountPrice")) {
                                                return false;
                                            } else {
                                                if (this.getDiscountPrice() != null) {
                                                    if (!this.getDiscountPrice().equals(other.getDiscountPrice())) {
                                                        return false;
                                                    }
                                                } else if (other.getDiscountPrice() != null) {
                                                    return false;
                                                }

                                                // Last key: the result is the discountPercent
                                                // comparison itself, under the same
                                                // presence-then-value rule as the keys before it.
                                                return this.arguments.containsKey("discountPercent") != other.arguments
                                                    .containsKey("discountPercent")
                                                ? false
                                                : (this.getDiscountPercent() != null
                                                        ? this.getDiscountPercent().equals(other.getDiscountPercent())
                                                        : other.getDiscountPercent() == null);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Returns null when the key is unset; the int and the flag read as getArguments' defaults.
     */
    public String getImagePath() {
        return (String) this.arguments.get("imagePath");
    }

    /**
     * Unboxes the stored Integer; a key present but mapped to null throws NullPointerException
     * here rather than returning 0.
     */
    public int getIsCouponApplied() {
        return this.arguments.containsKey("isCouponApplied") ? (Integer) this.arguments.get("isCouponApplied") : 0;
    }

    /**
     * The short-circuit keeps the Boolean cast from running when the key is absent; a key present
     * but mapped to null still throws on unboxing.
     */
    public boolean getIsFromEkart() {
        return this.arguments.containsKey("isFromEkart") && (Boolean) this.arguments.get("isFromEkart");
    }

    @Override
    public int hashCode() {
        // Folds every getter value into one int by the multiply-by-31 scheme, with null counting
        // as 0, the flag as 1 or 0, and arrays hashed by content through Arrays.hashCode, which
        // gives 0 for null. For example, if all twelve terms were 0, the result would be 31 to the
        // 13th power, wrapped to int, plus the action id.
        return (((((((((((((this.getImagePath() != null ? this.getImagePath().hashCode() : 0) + 31) * 31
            + (this.getPrice() != null ? this.getPrice().hashCode() : 0)) * 31
            + (this.getLatitude() != null ? this.getLatitude().hashCode() : 0)) * 31
            + (this.getLongitude() != null ? this.getLongitude().hashCode() : 0)) * 31
            + (this.getPostId() != null ? this.getPostId().hashCode() : 0)) * 31
            + (this.getPostDesc() != null ? this.getPostDesc().hashCode() : 0)) * 31
            + (this.getIsFromEkart() ? 1 : 0)) * 31
            + this.getIsCouponApplied()) * 31
            + Arrays.hashCode(this.getProducts())) * 31
            + Arrays.hashCode(this.getGiftProducts())) * 31
            + (this.getDiscountPrice() != null ? this.getDiscountPrice().hashCode() : 0)) * 31
            + (this.getDiscountPercent() != null ? this.getDiscountPercent().hashCode() : 0)) * 31
            + R.id.action_navigation_home_to_navigation_order;
    }

    public String getLatitude() {
        return (String) this.arguments.get("latitude");
    }

    public String getLongitude() {
        return (String) this.arguments.get("longitude");
    }

    public String getPostDesc() {
        return (String) this.arguments.get("postDesc");
    }

    public String getPostId() {
        return (String) this.arguments.get("postId");
    }

    public String getPrice() {
        return (String) this.arguments.get("price");
    }

    /**
     * The label uses the action's longer name rather than the class name. Values come from the
     * getters, so unset keys print as null, false or 0, and arrays print through Object.toString
     * rather than element by element.
     */
    public String toString() {
        return "ActionNavigationHomeToNavigationOrder(actionId="
            + R.id.action_navigation_home_to_navigation_order
            + "){imagePath="
            + this.getImagePath()
            + ", price="
            + this.getPrice()
            + ", latitude="
            + this.getLatitude()
            + ", longitude="
            + this.getLongitude()
            + ", postId="
            + this.getPostId()
            + ", postDesc="
            + this.getPostDesc()
            + ", isFromEkart="
            + this.getIsFromEkart()
            + ", isCouponApplied="
            + this.getIsCouponApplied()
            + ", products="
            + this.getProducts()
            + ", giftProducts="
            + this.getGiftProducts()
            + ", discountPrice="
            + this.getDiscountPrice()
            + ", discountPercent="
            + this.getDiscountPercent()
            + "}";
    }

    /**
     * Cast from the stored value, so the map must hold a Product array, not a list or other
     * collection, under this key.
     */
    public Product[] getProducts() {
        return (Product[]) this.arguments.get("products");
    }

    public Product[] getGiftProducts() {
        return (Product[]) this.arguments.get("giftProducts");
    }

    public String getDiscountPrice() {
        return (String) this.arguments.get("discountPrice");
    }

    public String getDiscountPercent() {
        return (String) this.arguments.get("discountPercent");
    }

    @Override
    public Bundle getArguments() {
        // Builds a fresh Bundle on every call, writing each key with its typed put method. Absent
        // keys get defaults rather than being left out, so the receiver finds them: empty strings
        // for imagePath, price and postDesc, "0" for the coordinates, "0.0" for both discount
        // fields, false, 0, and null arrays.
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("imagePath")) {
            bundle.putString("imagePath", (String) this.arguments.get("imagePath"));
        } else {
            bundle.putString("imagePath", "");
        }

        if (this.arguments.containsKey("price")) {
            bundle.putString("price", (String) this.arguments.get("price"));
        } else {
            bundle.putString("price", "");
        }

        if (this.arguments.containsKey("latitude")) {
            bundle.putString("latitude", (String) this.arguments.get("latitude"));
        } else {
            // The coordinate defaults are the string "0", not a number, matching the String type
            // the getters cast to.
            bundle.putString("latitude", "0");
        }

        if (this.arguments.containsKey("longitude")) {
            bundle.putString("longitude", (String) this.arguments.get("longitude"));
        } else {
            bundle.putString("longitude", "0");
        }

        // postId has no default and is written only if present. The constructor always puts it, so
        // it is missing here only if it was removed from the public map afterwards.
        if (this.arguments.containsKey("postId")) {
            bundle.putString("postId", (String) this.arguments.get("postId"));
        }

        if (this.arguments.containsKey("postDesc")) {
            bundle.putString("postDesc", (String) this.arguments.get("postDesc"));
        } else {
            bundle.putString("postDesc", "");
        }

        if (this.arguments.containsKey("isFromEkart")) {
            bundle.putBoolean("isFromEkart", (Boolean) this.arguments.get("isFromEkart"));
        } else {
            bundle.putBoolean("isFromEkart", false);
        }

        if (this.arguments.containsKey("isCouponApplied")) {
            bundle.putInt("isCouponApplied", (Integer) this.arguments.get("isCouponApplied"));
        } else {
            bundle.putInt("isCouponApplied", 0);
        }

        if (this.arguments.containsKey("products")) {
            bundle.putParcelableArray(
                "products", (Product[]) this.arguments.get("products")
                    );
        } else {
            // A null array is still put, so the key exists in the bundle with a null value.
            bundle.putParcelableArray("products", null);
        }

        if (this.arguments.containsKey("giftProducts")) {
            bundle.putParcelableArray(
                "giftProducts", (Product[]) this.arguments.get("giftProducts")
                    );
        } else {
            bundle.putParcelableArray("giftProducts", null);
        }

        if (this.arguments.containsKey("discountPrice")) {
            bundle.putString("discountPrice", (String) this.arguments.get("discountPrice"));
        } else {
            // Both discount fields default to "0.0", unlike the coordinates' "0".
            bundle.putString("discountPrice", "0.0");
        }

        if (this.arguments.containsKey("discountPercent")) {
            bundle.putString("discountPercent", (String) this.arguments.get("discountPercent"));
        } else {
            bundle.putString("discountPercent", "0.0");
        }

        return bundle;
    }

    /**
     * Only postId is required, and it is checked for null at once; every other argument stays
     * absent until a caller puts it into the map.
     */
    public ActionHomeToOrder(String postId, DirectionsMarker marker) {
        this.arguments = new HashMap();
        if (postId == null) {
            throw new IllegalArgumentException(
                "Argument \"postId\" is marked as non-null but was passed a null value.");
        } else {
            this.arguments.put("postId", postId);
        }
    }
}
