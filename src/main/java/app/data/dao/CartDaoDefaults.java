/*
 * Supplies the multi-step cart operations as static suspend bodies that call back into a CartDao:
 * incrementQty and decrementQty read a product's stored quantity and then update or delete it, and
 * updateCartForExclusiveUser reprices every cart line from its store entry before saving the list.
 * Values needed after a suspension (the product id, the exclusive flag, the cart list, its
 * iterator, the current line) are kept on the continuation, because the method is re-entered
 * through it.
 */
package app.data.dao;

import com.syrano.data.model.Cart;
import com.syrano.data.model.Store;

import java.util.Iterator;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * The bodies CartDao builds from its other methods. Each is a coroutine state machine: a call
 * that suspends returns COROUTINE_SUSPENDED and is re-entered through its continuation class,
 * whose label says which call it resumes from.
 */
public final class CartDaoDefaults {
    /**
     * The marker a suspending DAO call returns when it has not finished; the bodies pass it
     * straight back to their caller.
     */
    private static final Object SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;

    /**
     * Only static bodies; never instantiated.
     */
    private CartDaoDefaults() {
    }

    /**
     * Adds one to the product's quantity; a product that is not in the cart is left out.
     */
    public static Object incrementQty(CartDao dao, String productId, Continuation<? super Unit> completion) {
        IncrementQtyContinuation c;
        // A continuation of this type whose label has the sign bit set is a resumption: the bit is
        // cleared to recover the step. Anything else is a fresh call, wrapped in a new
        // continuation around completion.
        if (completion instanceof IncrementQtyContinuation && (((IncrementQtyContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            c = (IncrementQtyContinuation) completion;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new IncrementQtyContinuation(dao, completion);
        }
        Object result = c.result;
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Later steps read the id from savedFirst, not from the parameter.
                c.savedFirst = productId;
                c.label = 1;
                result = c.cartDao.getProductStatus(productId, c);
                if (result == SUSPENDED) {
                    return SUSPENDED;
                }
            // Reached by fall-through when getProductStatus returned at once, or on resumption
            // with its result.
            case 1:
                ResultKt.throwOnFailure(result);
                // null means the product is not in the cart, so nothing is written.
                if (result == null) {
                    return Unit.INSTANCE;
                }
                c.label = 2;
                // Example: stored "2" becomes "3". A quantity that is not a decimal int makes
                // parseInt throw NumberFormatException.
                String quantity = String.valueOf(Integer.parseInt((String) result) + 1);
                if (c.cartDao.updateQuantity((String) c.savedFirst, quantity, c) == SUSPENDED) {
                    return SUSPENDED;
                }
                return Unit.INSTANCE;
            case 2:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /**
     * Takes one from the product's quantity; at one the product leaves the cart instead.
     */
    public static Object decrementQty(CartDao dao, String productId, Continuation<? super Unit> completion) {
        DecrementQtyContinuation c;
        if (completion instanceof DecrementQtyContinuation && (((DecrementQtyContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            c = (DecrementQtyContinuation) completion;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new DecrementQtyContinuation(dao, completion);
        }
        Object result = c.result;
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                c.savedFirst = productId;
                c.label = 1;
                result = c.cartDao.getProductStatus(productId, c);
                if (result == SUSPENDED) {
                    return SUSPENDED;
                }
            case 1:
                ResultKt.throwOnFailure(result);
                if (result == null) {
                    return Unit.INSTANCE;
                }
                // Example: "3" gives 2 and is updated; "1" gives 0 and the line is deleted, as is
                // any stored quantity of zero or less.
                int quantity = Integer.parseInt((String) result) - 1;
                Object done;
                if (quantity <= 0) {
                    c.label = 2;
                    done = c.cartDao.deleteCartById((String) c.savedFirst, c);
                } else {
                    c.label = 3;
                    done = c.cartDao.updateQuantity((String) c.savedFirst, String.valueOf(quantity), c);
                }
                return done == SUSPENDED ? SUSPENDED : Unit.INSTANCE;
            // Labels 2 and 3 only record which write was pending; both finish the same way.
            case 2:
            case 3:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /**
     * Sets each cart line's unit price from its product: the exclusive price for an exclusive
     * user when the product has one, else the normal price. Lines whose product is not in the
     * store keep their price.
     */
    @SuppressWarnings("unchecked")
    public static Object updateCartForExclusiveUser(CartDao dao, boolean exclusive, Continuation<? super Unit> completion) {
        UpdateExclusiveCartContinuation c;
        if (completion instanceof UpdateExclusiveCartContinuation && (((UpdateExclusiveCartContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            c = (UpdateExclusiveCartContinuation) completion;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new UpdateExclusiveCartContinuation(dao, completion);
        }
        Object result = c.result;
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                c.savedFirst = exclusive;
                c.label = 1;
                result = c.cartDao.getAllCarts(c);
                if (result == SUSPENDED) {
                    return SUSPENDED;
                }
            case 1:
                ResultKt.throwOnFailure(result);
                c.savedSecond = result;
                // The list itself is kept too, since the loop changes its elements in place and
                // step 3 saves that same list.
                c.savedThird = ((List<Cart>) result).iterator();
                break;
            case 2:
                ResultKt.throwOnFailure(result);
                // Resumed after getStoreById suspended: the price goes onto the line held in
                // savedFourth, then the loop continues from the saved iterator.
                applyPrice((Cart) c.savedFourth, (Store) result, (Boolean) c.savedFirst);
                break;
            case 3:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        Iterator<Cart> carts = (Iterator<Cart>) c.savedThird;
        while (carts.hasNext()) {
            Cart cart = carts.next();
            // Saved before the call so a resumption knows which line the returned store belongs
            // to.
            c.savedFourth = cart;
            c.label = 2;
            Object store = c.cartDao.getStoreById(cart.getProductId(), c);
            if (store == SUSPENDED) {
                return SUSPENDED;
            }
            applyPrice(cart, (Store) store, (Boolean) c.savedFirst);
        }
        // Runs after the last line, including for an empty cart, where an empty list is saved.
        c.label = 3;
        if (c.cartDao.updateCarts((List<Cart>) c.savedSecond, c) == SUSPENDED) {
            return SUSPENDED;
        }
        return Unit.INSTANCE;
    }

    private static void applyPrice(Cart cart, Store store, boolean exclusive) {
        if (store == null) {
            return;
        }
        String exclusivePrice = store.getExclusive_price();
        // Example: exclusive with exclusive_price "90" and price "100" gives "90"; an empty or
        // null exclusive_price, or a non-exclusive user, gives "100".
        cart.setPriceUnit(exclusive && exclusivePrice != null && !exclusivePrice.isEmpty() ? exclusivePrice : store.getPrice());
    }
}
