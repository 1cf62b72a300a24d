/*
 * Wraps a single double in an immutable object so it can be passed by reference.
 */
package app.geometry;

public final class Scalar {
    public final double value;

    public Scalar(double value) {
        this.value = value;
    }
}
