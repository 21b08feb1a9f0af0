package app.data.dao;

import androidx.lifecycle.LiveData;

import com.syrano.data.model.Cart;
import com.syrano.data.model.Store;

import java.util.List;

public interface CartDao {
    /**
     * Each Object-returning method takes a continuation as its last parameter and is resumed
     * through it.
     */
    Object insertCart(Cart cart, p.w.d_2<? super p.r_2> continuation);

    Object insertCarts(List<Cart> list, p.w.d_2<? super p.r_2> continuation);

    Object updateCart(Cart cart, p.w.d_2<? super p.r_2> continuation);

    Object updateCarts(List<Cart> list, p.w.d_2<? super p.r_2> continuation);

    Object deleteCart(Cart cart, p.w.d_2<? super p.r_2> continuation);

    Object clearCart(p.w.d_2<? super p.r_2> continuation);

    Object deleteCartById(String productId, p.w.d_2<? super p.r_2> continuation);

    /**
     * Returns a factory of paged sources keyed by Integer, not a loaded list.
     */
    t.w.e.a<Integer, Cart> getCartsPaged();

    LiveData<List<Cart>> observeCarts();

    Object getCartList(p.w.d_2<? super List<Cart>> continuation);

    Object getAllCarts(p.w.d_2<? super List<Cart>> continuation);

    Object getProductStatus(String productId, p.w.d_2<? super String> continuation);

    Object updateQuantity(String productId, String quantity, p.w.d_2<? super p.r_2> continuation);

    /**
     * A paged factory of Integer values, not a single count.
     */
    t.w.e.a<Integer, Integer> getCount();

    Object getStoreById(String productId, p.w.d_2<? super Store> continuation);

    Object deleteCartForUser(String userId, p.w.d_2<? super p.r_2> continuation);

    Object removeCartByProductId(String productId, p.w.d_2<? super p.r_2> continuation);

    /**
     * Its default body resumes through UpdateExclusiveCartContinuation.
     */
    Object updateCartForExclusiveUser(boolean exclusive, p.w.d_2<? super p.r_2> continuation);
}
