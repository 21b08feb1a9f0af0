package app.cart;

/**
 * Holds no state; CartToOrderDirections accepts one in its constructor.
 */
public class CartDirections {
    /** The cart's action to the order form (action_bottom_nav_cart_to_navigation_order). */
    public static CartToOrderDirections actionBottomNavCartToNavigationOrder(String postId) {
        return new CartToOrderDirections(postId, null);
    }
}
