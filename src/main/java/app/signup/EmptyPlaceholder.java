/*
 * A class with no state or behaviour, only a no-argument constructor.
 */
package app.signup;

public class EmptyPlaceholder {

    public EmptyPlaceholder() {
    }
}
