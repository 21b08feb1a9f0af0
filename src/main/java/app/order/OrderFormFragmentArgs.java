/*
 * Reads the order form's arguments from a Navigation Bundle into a name-keyed map: eight strings,
 * a boolean, an int and two Product arrays. fromBundle requires only postId, and for every other
 * key it puts a default when the bundle lacks it, so after it returns all twelve keys are present.
 * Present string keys must not hold null, while the arrays accept null. The getters cast map
 * values back to their types, and equals, hashCode and toString compare, hash and print the same
 * twelve values in the same order.
 */
package app.order;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.syrano.data.model.Product;

import java.util.Arrays;
import java.util.HashMap;

/**
 * <p>
 * Arguments for OrderFormFragment
 */
@SuppressWarnings("unused")
public class OrderFormFragmentArgs implements androidx.navigation.NavArgs {
    /**
     * Raw HashMap with name keys; values are String, Boolean, Integer or Product[] as put by
     * fromBundle, and the getters' casts rely on that.
     */
    public final HashMap arguments = new HashMap();

    public static OrderFormFragmentArgs fromBundle(@NonNull Bundle bundle) {
        @SuppressWarnings("CanBeFinal") OrderFormFragmentArgs _result = new OrderFormFragmentArgs();
        // The class loader is set before reading because the Product arrays are unparcelled from
        // this bundle and their class must be resolvable.
        bundle.setClassLoader(OrderFormFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("imagePath")) {
            String imagePath;
            imagePath = bundle.getString("imagePath");
            // A present key with a null value, or with a non-String value that getString also
            // reports as null, throws rather than falling back to the default.
            if (imagePath == null) {
                throw new IllegalArgumentException("Argument \"imagePath\" is marked as non-null but was passed a null value.");
            }
            _result.arguments.put("imagePath", imagePath);
        } else {
            // Missing imagePath and price default to empty strings, while missing coordinates
            // below default to the string 0.
            _result.arguments.put("imagePath", "");
        }
        if (bundle.containsKey("price")) {
            String price;
            price = bundle.getString("price");
            if (price == null) {
                throw new IllegalArgumentException("Argument \"price\" is marked as non-null but was passed a null value.");
            }
            _result.arguments.put("price", price);
        } else {
            // Each optional string follows the same rule: an absent key gives its default, and a
            // present non-null value is stored as is.
            _result.arguments.put("price", "");
        }
        if (bundle.containsKey("latitude")) {
            String latitude;
            latitude = bundle.getString("latitude");
            if (latitude == null) {
                throw new IllegalArgumentException("Argument \"latitude\" is marked as non-null but was passed a null value.");
            }
            _result.arguments.put("latitude", latitude);
        } else {
            // Coordinates stay strings; a bundle without latitude or longitude yields the text 0
            // for each, never a parsed number.
            _result.arguments.put("latitude", "0");
        }
        if (bundle.containsKey("longitude")) {
            String longitude;
            longitude = bundle.getString("longitude");
            if (longitude == null) {
                throw new IllegalArgumentException("Argument \"longitude\" is marked as non-null but was passed a null value.");
            }
            _result.arguments.put("longitude", longitude);
        } else {
            _result.arguments.put("longitude", "0");
        }
        if (bundle.containsKey("postId")) {
            String postId;
            postId = bundle.getString("postId");
            if (postId == null) {
                throw new IllegalArgumentException("Argument \"postId\" is marked as non-null but was passed a null value.");
            }
            _result.arguments.put("postId", postId);
        } else {
            // postId is the only required argument: a bundle with every other key but no postId
            // fails here, after the four earlier keys have been read.
            throw new IllegalArgumentException("Required argument \"postId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("postDesc")) {
            String postDesc;
            postDesc = bundle.getString("postDesc");
            if (postDesc == null) {
                throw new IllegalArgumentException("Argument \"postDesc\" is marked as non-null but was passed a null value.");
            }
            _result.arguments.put("postDesc", postDesc);
        } else {
            _result.arguments.put("postDesc", "");
        }
        if (bundle.containsKey("isFromEkart")) {
            boolean isFromEkart;
            // getBoolean is only reached when the key exists, so its own false default is not
            // relied on; the absent case stores Boolean.FALSE explicitly.
            isFromEkart = bundle.getBoolean("isFromEkart");
            _result.arguments.put("isFromEkart", isFromEkart);
        } else {
            _result.arguments.put("isFromEkart", Boolean.FALSE);
        }
        if (bundle.containsKey("isCouponApplied")) {
            int isCouponApplied;
            // Same pattern for the int: for example, no isCouponApplied key gives
            // getCouponApplied() of 0.
            isCouponApplied = bundle.getInt("isCouponApplied");
            _result.arguments.put("isCouponApplied", isCouponApplied);
        } else {
            _result.arguments.put("isCouponApplied", 0);
        }
        if (bundle.containsKey("products")) {
            Product[] products;
            // getParcelableArray returns a Parcelable[], which cannot be cast to Product[], so the
            // elements are copied into a new Product[] of the same length.
            Parcelable[] __array =
                    bundle.getParcelableArray("products");
            if (__array != null) {
                products = new Product[__array.length];
                // System.arraycopy checks each element's type and throws ArrayStoreException if
                // any element is not a Product.
                System.arraycopy(__array, 0, products, 0, __array.length);
            } else {
                // A key present with a null array and a missing key both store null, unlike the
                // string arguments, which never accept null.
                products = null;
            }
            _result.arguments.put("products", products);
        } else {
            _result.arguments.put("products", null);
        }
        if (bundle.containsKey("giftProducts")) {
            Product[] giftProducts;
            Parcelable[] __array =
                    bundle.getParcelableArray("giftProducts");
            if (__array != null) {
                giftProducts = new Product[__array.length];
                System.arraycopy(__array, 0,
                        giftProducts, 0, __array.length);
            } else {
                giftProducts = null;
            }
            _result.arguments.put("giftProducts", giftProducts);
        } else {
            // Same copy-or-null handling as products, applied to giftProducts.
            _result.arguments.put("giftProducts", null);
        }
        if (bundle.containsKey("discountPrice")) {
            String discountPrice;
            discountPrice = bundle.getString("discountPrice");
            if (discountPrice == null) {
                throw new IllegalArgumentException("Argument \"discountPrice\" is marked as non-null but was passed a null value.");
            }
            _result.arguments.put("discountPrice", discountPrice);
        } else {
            // Missing discount values default to the string 0.0; no number parsing happens here.
            _result.arguments.put("discountPrice", "0.0");
        }
        if (bundle.containsKey("discountPercent")) {
            String discountPercent;
            discountPercent = bundle.getString("discountPercent");
            if (discountPercent == null) {
                throw new IllegalArgumentException("Argument \"discountPercent\" is marked as non-null but was passed a null value.");
            }
            _result.arguments.put("discountPercent", discountPercent);
        } else {
            _result.arguments.put("discountPercent", "0.0");
        }
        return _result;
    }

    /**
     * Getters read straight from the map with a cast and do no defaulting of their own; all
     * defaults come from fromBundle.
     */
    @SuppressWarnings("unused")
    public String getImagePath() {
        return (String) this.arguments.get("imagePath");
    }

    @SuppressWarnings("unused")
    public String getPrice() {
        return (String) this.arguments.get("price");
    }

    @SuppressWarnings("unused")
    public String getLatitude() {
        // Returns the coordinate text unparsed, for example 0 when the bundle had none.
        return (String) this.arguments.get("latitude");
    }

    @SuppressWarnings("unused")
    public String getLongitude() {
        return (String) this.arguments.get("longitude");
    }

    @SuppressWarnings("unused")
    public String getPostId() {
        return (String) this.arguments.get("postId");
    }

    @SuppressWarnings("unused")
    public String getPostDesc() {
        return (String) this.arguments.get("postDesc");
    }

    @SuppressWarnings("unused")
    public boolean isFromEkart() {
        // Unboxing needs a non-null Boolean, which fromBundle always stores; a null entry put into
        // the public map afterwards would make this throw NullPointerException.
        return (boolean) this.arguments.get("isFromEkart");
    }

    @SuppressWarnings("unused")
    public int getCouponApplied() {
        // Same requirement for the Integer stored under isCouponApplied.
        return (int) this.arguments.get("isCouponApplied");
    }

    @SuppressWarnings("unused")
    public Product[] getProducts() {
        // Returns the array held in the map, so changes to its elements are seen by every later
        // caller and by equals and hashCode.
        return (Product[]) this.arguments.get("products");
    }

    @SuppressWarnings("unused")
    public Product[] getGiftProducts() {
        // Returns null when the bundle had no giftProducts key.
        return (Product[]) this.arguments.get("giftProducts");
    }

    @SuppressWarnings("unused")
    public String getDiscountPrice() {
        return (String) this.arguments.get("discountPrice");
    }

    @SuppressWarnings("unused")
    public String getDiscountPercent() {
        return (String) this.arguments.get("discountPercent");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        OrderFormFragmentArgs that = (OrderFormFragmentArgs) object;

        // Every presence test is true for two instances from fromBundle, so the result rests on
        // the value comparisons; the arrays use Object.equals, which compares array identity, not
        // elements.
        return arguments.containsKey("imagePath") == that.arguments.containsKey("imagePath")
                && (getImagePath() != null ? getImagePath().equals(that.getImagePath()) : that.getImagePath() == null)
                && arguments.containsKey("price") == that.arguments.containsKey("price")
                && (getPrice() != null ? getPrice().equals(that.getPrice()) : that.getPrice() == null)
                && arguments.containsKey("latitude") == that.arguments.containsKey("latitude")
                && (getLatitude() != null ? getLatitude().equals(that.getLatitude()) : that.getLatitude() == null)
                && arguments.containsKey("longitude") == that.arguments.containsKey("longitude")
                && (getLongitude() != null ? getLongitude().equals(that.getLongitude()) : that.getLongitude() == null)
                && arguments.containsKey("postId") == that.arguments.containsKey("postId")
                && (getPostId() != null ? getPostId().equals(that.getPostId()) : that.getPostId() == null)
                && arguments.containsKey("postDesc") == that.arguments.containsKey("postDesc")
                && (getPostDesc() != null ? getPostDesc().equals(that.getPostDesc()) : that.getPostDesc() == null)
                && arguments.containsKey("isFromEkart") == that.arguments.containsKey("isFromEkart")
                && isFromEkart() == that.isFromEkart()
                && arguments.containsKey("isCouponApplied") == that.arguments.containsKey("isCouponApplied")
                && getCouponApplied() == that.getCouponApplied()
                && arguments.containsKey("products") == that.arguments.containsKey("products")
                && (getProducts() != null ? getProducts().equals(that.getProducts()) : that.getProducts() == null)
                && arguments.containsKey("giftProducts") == that.arguments.containsKey("giftProducts")
                && (getGiftProducts() != null ? getGiftProducts().equals(that.getGiftProducts()) : that.getGiftProducts() == null)
                && arguments.containsKey("discountPrice") == that.arguments.containsKey("discountPrice")
                && (getDiscountPrice() != null ? getDiscountPrice().equals(that.getDiscountPrice()) : that.getDiscountPrice() == null)
                && arguments.containsKey("discountPercent") == that.arguments.containsKey("discountPercent")
                && (getDiscountPercent() != null ? getDiscountPercent().equals(that.getDiscountPercent()) : that.getDiscountPercent() == null);

    }

    @Override
    public int hashCode() {
        // Fields are folded in the order fromBundle reads them, each step multiplying the running
        // value by 31 before adding the next hash, so moving a value to a different field changes
        // the result.
        int _result = 1;
        _result = 31 * _result + ((getImagePath() != null) ? getImagePath().hashCode() : 0);
        _result = 31 * _result + ((getPrice() != null) ? getPrice().hashCode() : 0);
        _result = 31 * _result + ((getLatitude() != null) ? getLatitude().hashCode() : 0);
        _result = 31 * _result + ((getLongitude() != null) ? getLongitude().hashCode() : 0);
        _result = 31 * _result + ((getPostId() != null) ? getPostId().hashCode() : 0);
        _result = 31 * _result + ((getPostDesc() != null) ? getPostDesc().hashCode() : 0);
        // Example: isFromEkart true contributes 1 and false 0 at this step; getCouponApplied adds
        // its int directly.
        _result = 31 * _result + (isFromEkart() ? 1 : 0);
        _result = 31 * _result + getCouponApplied();
        // Arrays.hashCode combines the elements' hash codes and returns 0 for a null array, so the
        // default null products adds nothing at this step.
        _result = 31 * _result + Arrays.hashCode(getProducts());
        _result = 31 * _result + Arrays.hashCode(getGiftProducts());
        _result = 31 * _result + ((getDiscountPrice() != null) ? getDiscountPrice().hashCode() : 0);
        _result = 31 * _result + ((getDiscountPercent() != null) ? getDiscountPercent().hashCode() : 0);
        return _result;
    }

    @Override
    public String toString() {
        // Product arrays print through Object.toString, giving a type and hash string rather than
        // their elements; a null array prints as null.
        return "OrderFormFragmentArgs{"
                + "imagePath="
                + getImagePath()
                + ", price="
                + getPrice()
                + ", latitude="
                + getLatitude()
                + ", longitude="
                + getLongitude()
                + ", postId="
                + getPostId()
                + ", postDesc="
                + getPostDesc()
                + ", isFromEkart="
                + isFromEkart()
                + ", isCouponApplied="
                + getCouponApplied()
                + ", products="
                + getProducts()
                + ", giftProducts="
                + getGiftProducts()
                + ", discountPrice="
                + getDiscountPrice()
                + ", discountPercent="
                + getDiscountPercent()
                + "}";
    }
}
