package app.home;

/** Marks ActionHomeToOrder's constructor as the directions' own; callers pass null. */
public final class DirectionsMarker {
    private DirectionsMarker() {
    }
}
