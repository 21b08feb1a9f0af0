/*
 * Holds the arguments of the cart-to-order navigation action in a map keyed by argument name and
 * turns them into a Bundle for the navigation library. Fluent setters add or replace entries. The
 * getters read the map directly, while getArguments writes a default for every key except postId.
 * equals also compares whether each key is present, so two objects that produce the same Bundle
 * can still be unequal. For example, one with price set to "" and one with no price both send
 * price "" but compare unequal.
 */
package app.cart;

import android.os.Bundle;

import com.syrano.data.model.Product;
import com.syrano.fishandmore.R;

import java.util.Arrays;
import java.util.HashMap;

import androidx.navigation.NavDirections;

/**
 * Navigation action from the cart to the order screen. Only keys put in arguments are present; the
 * constructor sets postId alone, and getArguments() fills defaults for the rest.
 */
public class CartToOrderDirections implements NavDirections {
    /**
     * Values are String, Boolean, Integer or Product[] depending on the key, and each getter casts
     * the stored value back to that type.
     */
    public final HashMap arguments;

    /**
     * Reads null when unset, while getArguments sends "0.0" in that case.
     */
    public String getDiscountPercent() {
        return (String) this.arguments.get("discountPercent");
    }

    /**
     * Reads null when unset, while getArguments sends "0.0" in that case.
     */
    public String getDiscountPrice() {
        return (String) this.arguments.get("discountPrice");
    }

    /**
     * Returns the stored array itself, or null when the key is unset.
     */
    public Product[] getGiftProducts() {
        return (Product[]) this.arguments.get("giftProducts");
    }

    /**
     * Reads null when unset, while the Bundle gets an empty string instead.
     */
    public String getImagePath() {
        return (String) this.arguments.get("imagePath");
    }

    /**
     * An absent isCouponApplied reads as its default, 0, as in getArguments.
     */
    public int getCouponApplied() {
        return this.arguments.containsKey("isCouponApplied") ? ((Integer) this.arguments.get("isCouponApplied")).intValue() : 0;
    }

    /**
     * An absent isFromEkart reads as its default, false, as in getArguments.
     */
    public boolean isFromEkart() {
        return this.arguments.containsKey("isFromEkart") && ((Boolean) this.arguments.get("isFromEkart")).booleanValue();
    }

    /**
     * Reads null when unset, while getArguments sends "0" for latitude and for longitude.
     */
    public String getLatitude() {
        return (String) this.arguments.get("latitude");
    }

    public String getLongitude() {
        return (String) this.arguments.get("longitude");
    }

    /**
     * Reads null when unset, while the Bundle gets an empty string.
     */
    public String getPostDesc() {
        return (String) this.arguments.get("postDesc");
    }

    /**
     * The constructor always stores a non-null postId, and no setter writes this key.
     */
    public String getPostId() {
        return (String) this.arguments.get("postId");
    }

    /**
     * Reads null when unset, while getArguments sends an empty string.
     */
    public String getPrice() {
        return (String) this.arguments.get("price");
    }

    /**
     * Returns the stored array reference, or null when the key is unset.
     */
    public Product[] getProducts() {
        return (Product[]) this.arguments.get("products");
    }

    /**
     * Boxes the flag into a Boolean. Once set, even to false, the key counts as present, so equals
     * treats this object as different from one that never called the setter.
     */
    public CartToOrderDirections setIsFromEkart(boolean isFromEkart) {
        this.arguments.put("isFromEkart", isFromEkart);
        return this;
    }

    /**
     * Boxes the value into an Integer. Setting 0 gives the same Bundle as not calling this method,
     * but equals still sees the key as present.
     */
    public CartToOrderDirections setIsCouponApplied(int isCouponApplied) {
        this.arguments.put("isCouponApplied", isCouponApplied);
        return this;
    }

    /**
     * Stores the array reference, not a copy, so later changes to its elements show up in
     * getArguments and hashCode. A null argument is stored as a present key.
     */
    public CartToOrderDirections setProducts(Product[] products) {
        this.arguments.put("products", products);
        return this;
    }

    /**
     * A null price is stored as a present key, so getArguments then writes null instead of the ""
     * default.
     */
    public CartToOrderDirections setPrice(String price) {
        this.arguments.put("price", price);
        return this;
    }

    /**
     * Coordinates are kept as strings and are not parsed. A null here reaches the Bundle as null,
     * not as "0".
     */
    public CartToOrderDirections setLatitude(String latitude) {
        this.arguments.put("latitude", latitude);
        return this;
    }

    /**
     * Same rule as latitude: a null is stored as a present key and passes through to the Bundle as
     * null.
     */
    public CartToOrderDirections setLongitude(String longitude) {
        this.arguments.put("longitude", longitude);
        return this;
    }

    /**
     * The discount is kept as a string, and nothing here parses or checks its format.
     */
    public CartToOrderDirections setDiscountPercent(String discountPercent) {
        this.arguments.put("discountPercent", discountPercent);
        return this;
    }

    /**
     * As with the percent, a present null replaces the "0.0" default in the Bundle.
     */
    public CartToOrderDirections setDiscountPrice(String discountPrice) {
        this.arguments.put("discountPrice", discountPrice);
        return this;
    }

    /**
     * Stores the reference and, like products, goes into the Bundle as a parcelable array.
     */
    public CartToOrderDirections setGiftProducts(Product[] giftProducts) {
        this.arguments.put("giftProducts", giftProducts);
        return this;
    }

    @Override
    public int getActionId() {
        // This same id is added at the end of hashCode and printed first by toString.
        return R.id.action_bottom_nav_cart_to_navigation_order;
    }

    @Override
    public Bundle getArguments() {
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
            bundle.putString("latitude", "0");
        }
        if (this.arguments.containsKey("longitude")) {
            bundle.putString("longitude", (String) this.arguments.get("longitude"));
        } else {
            bundle.putString("longitude", "0");
        }
        if (this.arguments.containsKey("postId")) {
            bundle.putString("postId", (String) this.arguments.get("postId"));
        }
        if (this.arguments.containsKey("postDesc")) {
            bundle.putString("postDesc", (String) this.arguments.get("postDesc"));
        } else {
            bundle.putString("postDesc", "");
        }
        if (this.arguments.containsKey("isFromEkart")) {
            bundle.putBoolean("isFromEkart", ((Boolean) this.arguments.get("isFromEkart")).booleanValue());
        } else {
            bundle.putBoolean("isFromEkart", false);
        }
        if (this.arguments.containsKey("isCouponApplied")) {
            bundle.putInt("isCouponApplied", ((Integer) this.arguments.get("isCouponApplied")).intValue());
        } else {
            bundle.putInt("isCouponApplied", 0);
        }
        if (this.arguments.containsKey("products")) {
            // putParcelableArray takes a Parcelable[], so the Product[] cast compiles only because
            // Product is Parcelable.
            bundle.putParcelableArray("products", (Product[]) this.arguments.get("products"));
        } else {
            bundle.putParcelableArray("products", null);
        }
        if (this.arguments.containsKey("giftProducts")) {
            bundle.putParcelableArray("giftProducts", (Product[]) this.arguments.get("giftProducts"));
        } else {
            bundle.putParcelableArray("giftProducts", null);
        }
        if (this.arguments.containsKey("discountPrice")) {
            bundle.putString("discountPrice", (String) this.arguments.get("discountPrice"));
        } else {
            bundle.putString("discountPrice", "0.0");
        }
        if (this.arguments.containsKey("discountPercent")) {
            bundle.putString("discountPercent", (String) this.arguments.get("discountPercent"));
        } else {
            bundle.putString("discountPercent", "0.0");
        }
        return bundle;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || CartToOrderDirections.class != obj.getClass()) {
            return false;
        }
        CartToOrderDirections actionBottomNavCartToNavigationOrder = (CartToOrderDirections) obj;
        if (this.arguments.containsKey("imagePath") != actionBottomNavCartToNavigationOrder.arguments.containsKey("imagePath")) {
            return false;
        }
        if (getImagePath() != null) {
            if (!getImagePath().equals(actionBottomNavCartToNavigationOrder.getImagePath())) {
                return false;
            }
        } else if (actionBottomNavCartToNavigationOrder.getImagePath() != null) {
            return false;
        }
        if (this.arguments.containsKey("price") != actionBottomNavCartToNavigationOrder.arguments.containsKey("price")) {
            return false;
        }
        if (getPrice() != null) {
            if (!getPrice().equals(actionBottomNavCartToNavigationOrder.getPrice())) {
                return false;
            }
        } else if (actionBottomNavCartToNavigationOrder.getPrice() != null) {
            return false;
        }
        if (this.arguments.containsKey("latitude") != actionBottomNavCartToNavigationOrder.arguments.containsKey("latitude")) {
            return false;
        }
        if (getLatitude() != null) {
            if (!getLatitude().equals(actionBottomNavCartToNavigationOrder.getLatitude())) {
                return false;
            }
        } else if (actionBottomNavCartToNavigationOrder.getLatitude() != null) {
            return false;
        }
        if (this.arguments.containsKey("longitude") != actionBottomNavCartToNavigationOrder.arguments.containsKey("longitude")) {
            return false;
        }
        if (getLongitude() != null) {
            if (!getLongitude().equals(actionBottomNavCartToNavigationOrder.getLongitude())) {
                return false;
            }
        } else if (actionBottomNavCartToNavigationOrder.getLongitude() != null) {
            return false;
        }
        if (this.arguments.containsKey("postId") != actionBottomNavCartToNavigationOrder.arguments.containsKey("postId")) {
            return false;
        }
        if (getPostId() != null) {
            if (!getPostId().equals(actionBottomNavCartToNavigationOrder.getPostId())) {
                return false;
            }
        } else if (actionBottomNavCartToNavigationOrder.getPostId() != null) {
            return false;
        }
        if (this.arguments.containsKey("postDesc") != actionBottomNavCartToNavigationOrder.arguments.containsKey("postDesc")) {
            return false;
        }
        if (getPostDesc() != null) {
            if (!getPostDesc().equals(actionBottomNavCartToNavigationOrder.getPostDesc())) {
                return false;
            }
        } else if (actionBottomNavCartToNavigationOrder.getPostDesc() != null) {
            return false;
        }
        // The getters already read an absent flag as false and an absent int as 0, so the presence
        // check is what tells an unset key from an explicitly set default.
        if (this.arguments.containsKey("isFromEkart") != actionBottomNavCartToNavigationOrder.arguments.containsKey("isFromEkart") || isFromEkart() != actionBottomNavCartToNavigationOrder.isFromEkart()) {
            return false;
        }
        if (this.arguments.containsKey("isCouponApplied") != actionBottomNavCartToNavigationOrder.arguments.containsKey("isCouponApplied") || getCouponApplied() != actionBottomNavCartToNavigationOrder.getCouponApplied()) {
            return false;
        }
        if (this.arguments.containsKey("products") != actionBottomNavCartToNavigationOrder.arguments.containsKey("products")) {
            return false;
        }
        // Object.equals on arrays compares identity, so two distinct Product arrays with equal
        // elements compare unequal here.
        if (getProducts() != null) {
            if (!getProducts().equals(actionBottomNavCartToNavigationOrder.getProducts())) {
                return false;
            }
        } else if (actionBottomNavCartToNavigationOrder.getProducts() != null) {
            return false;
        }
        if (this.arguments.containsKey("giftProducts") != actionBottomNavCartToNavigationOrder.arguments.containsKey("giftProducts")) {
            return false;
        }
        if (getGiftProducts() != null) {
            if (!getGiftProducts().equals(actionBottomNavCartToNavigationOrder.getGiftProducts())) {
                return false;
            }
        } else if (actionBottomNavCartToNavigationOrder.getGiftProducts() != null) {
            return false;
        }
        if (this.arguments.containsKey("discountPrice") != actionBottomNavCartToNavigationOrder.arguments.containsKey("discountPrice")) {
            return false;
        }
        if (getDiscountPrice() != null) {
            if (!getDiscountPrice().equals(actionBottomNavCartToNavigationOrder.getDiscountPrice())) {
                return false;
            }
        } else if (actionBottomNavCartToNavigationOrder.getDiscountPrice() != null) {
            return false;
        }
        if (this.arguments.containsKey("discountPercent") != actionBottomNavCartToNavigationOrder.arguments.containsKey("discountPercent")) {
            return false;
        }
        if (getDiscountPercent() != null) {
            if (!getDiscountPercent().equals(actionBottomNavCartToNavigationOrder.getDiscountPercent())) {
                return false;
            }
        } else if (actionBottomNavCartToNavigationOrder.getDiscountPercent() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the values in the same order as equals with a multiplier of 31, starting from
        // imagePath's hash plus 31. A null counts 0, the flag 1 or 0, and the int its own value.
        // int overflow wraps, which only changes the hash value. Key presence is not folded in, so
        // objects that differ only in presence can share a hash.
        int result = ((((((((getImagePath() != null ? getImagePath().hashCode() : 0) + 31) * 31
                + (getPrice() != null ? getPrice().hashCode() : 0)) * 31
                + (getLatitude() != null ? getLatitude().hashCode() : 0)) * 31
                + (getLongitude() != null ? getLongitude().hashCode() : 0)) * 31
                + (getPostId() != null ? getPostId().hashCode() : 0)) * 31
                + (getPostDesc() != null ? getPostDesc().hashCode() : 0)) * 31 + (isFromEkart() ? 1 : 0))
                * 31;
        // result already carries its trailing multiply by 31, so the coupon int is added and
        // multiplied by 31 again.
        int withCoupon = (getCouponApplied() + result) * 31;
        // Arrays.hashCode hashes the elements and returns 0 for a null array.
        int withProducts = (Arrays.hashCode(getProducts()) + withCoupon) * 31;
        return (((Arrays.hashCode(getGiftProducts()) + withProducts) * 31
                + (getDiscountPrice() != null ? getDiscountPrice().hashCode() : 0)) * 31
                + (getDiscountPercent() != null ? getDiscountPercent().hashCode() : 0)) * 31 + R.id.action_bottom_nav_cart_to_navigation_order;
    }

    @Override // java.lang.Object
    public String toString() {
        // Every value is read through its getter, so unset strings print as null and unset flags
        // as their defaults. Arrays print through their default Object form, not their elements.
        StringBuilder builder = new StringBuilder("ActionBottomNavCartToNavigationOrder(actionId=");
        builder.append(R.id.action_bottom_nav_cart_to_navigation_order);
        builder.append("){imagePath=");
        builder.append(getImagePath());
        builder.append(", price=");
        builder.append(getPrice());
        builder.append(", latitude=");
        builder.append(getLatitude());
        builder.append(", longitude=");
        builder.append(getLongitude());
        builder.append(", postId=");
        builder.append(getPostId());
        builder.append(", postDesc=");
        builder.append(getPostDesc());
        builder.append(", isFromEkart=");
        builder.append(isFromEkart());
        builder.append(", isCouponApplied=");
        builder.append(getCouponApplied());
        builder.append(", products=");
        builder.append(getProducts());
        builder.append(", giftProducts=");
        builder.append(getGiftProducts());
        builder.append(", discountPrice=");
        builder.append(getDiscountPrice());
        builder.append(", discountPercent=");
        builder.append(getDiscountPercent());
        builder.append("}");
        return builder.toString();
    }

    /**
     * postId is required, and null throws IllegalArgumentException. The map starts with postId
     * only, so other getters return null, or their defaults for the flag and the int.
     */
    public CartToOrderDirections(String postId, CartDirections cartFragmentDirections) {
        if (postId != null) {
            // Each instance gets its own new map, so directions built separately never share
            // argument entries.
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            hashMap.put("postId", postId);
            return;
        }
        throw new IllegalArgumentException("Argument \"postId\" is marked as non-null but was passed a null value.");
    }
}
