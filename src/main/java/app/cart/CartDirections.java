package app.cart;

/**
 * Holds no state; CartToOrderDirections accepts one in its constructor.
 */
public class CartDirections {
}
