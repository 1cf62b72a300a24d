/*
 * Groups the inputs of a shape: an origin, three handle values, a size, three margins, and mutable
 * progress and percent values. The origin, size and margins are fixed at construction, while the
 * handles, progress and percent can be reassigned later.
 */
package app.geometry;

public final class ShapeParams {
    public final double originX;
    public final double originY;
    public Scalar startHandle;
    public Scalar endHandle;
    public Scalar controlHandle;
    public final double width;
    public final double height;
    public final double marginLeft;
    public final double marginRight;
    public final double marginTop;
    /**
     * Not set by the constructor, so it starts at 0.0.
     */
    public double progress;
    public double percent;

    public ShapeParams(double originX, double originY,
                       Scalar startHandle,
                       Scalar endHandle,
                       Scalar controlHandle,
                       double width,
                       double height,
                       double marginLeft,
                       double marginRight,
                       double marginTop) {
        this.originX = originX;
        this.originY = originY;
        this.startHandle = startHandle;
        this.endHandle = endHandle;
        this.controlHandle = controlHandle;
        this.width = width;
        this.height = height;
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        this.marginTop = marginTop;
        // Starts at 100.0 and keeps that value until a caller changes it.
        this.percent = 100.0;
    }
}
