/*
 * Holds an immutable box given by its x and y limits, plus a depth value.
 */
package app.geometry;

public final class Bounds {
    public final double minX;
    public final double minY;
    public final double maxX;
    public final double maxY;
    public final double depth;

    public Bounds(double minX, double minY, double maxX, double maxY) {
        // Passes 0.0 for both the unstored fifth value and depth, so depth ends up 0.0.
        this(minX, minY, maxX, maxY, 0.0, 0.0);
    }

    // The fifth value is accepted but not stored.
    public Bounds(double minX, double minY, double maxX, double maxY, double unused, double depth) {
        // No order between the min and max values is checked.
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
        this.depth = depth;
    }
}
