package com.branevex.transitions;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Path;
import android.os.Build;
import android.transition.ArcMotion;
import android.util.AttributeSet;

/**
 * ArcMotion that bends the path between two points by placing a single control point off the
 * straight line, keeping the bend between the minimum and maximum angles.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class GravityArcMotion extends ArcMotion {

    /**
     * Half of the default 70 degree maximum, so this equals toTangent(70): tan(35°) ≈ 0.700.
     */
    private static final float DEFAULT_MAX_ANGLE_TAN = (float) Math.tan(Math.toRadians(35));
    private float minimumHorizontalAngle = 0;

    private float minimumVerticalAngle = 0;
    /**
     * Must stay in step with maximumTan, which starts at the tangent of half this value.
     */
    private float maximumAngle = 70;
    // Initialize to default values
    private float horizontalTan = 0, verticalTan = 0, maximumTan = DEFAULT_MAX_ANGLE_TAN;

    public GravityArcMotion() {
    }

    public GravityArcMotion(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The setters ran before the field initializers, so apply the inflated values again.
        setMinimumHorizontalAngle(super.getMinimumHorizontalAngle());
        setMinimumVerticalAngle(super.getMinimumVerticalAngle());
        setMaximumAngle(super.getMaximumAngle());
    }

    /**
     * Sets the minimum angle in degrees that the motion from the start point to the end point
     * curves along when the line between them most closely approaches horizontal. A value of 0
     * means that a straight line is used for this case.
     *
     * @param angle The minimum curve angle for horizontal motion.
     */
    @Override
    public void setMinimumHorizontalAngle(float angle) {
        super.setMinimumHorizontalAngle(angle);
        minimumHorizontalAngle = angle;
        horizontalTan = toTangent(angle);
    }

    /**
     * Returns the minimum curve angle for horizontal motion. The default value is 0,
     * meaning that when motion is completely horizontal, no curve is applied.
     * <p/>
     * When motion is not completely horizontal, the curve shape may be an arc reaching more
     * than the specified angle.
     *
     * @return the minimum curve angle for horizontal motion.
     */
    @Override
    public float getMinimumHorizontalAngle() {
        return minimumHorizontalAngle;
    }

    /**
     * Sets the minimum angle in degrees that the motion from the start point to the end point
     * curves along when the line between them most closely approaches vertical. If the value is 0,
     * a straight line will be used when the motion is vertical.
     *
     * @param angle The minimum curve angle for vertical motion.
     */
    @Override
    public void setMinimumVerticalAngle(float angle) {
        super.setMinimumVerticalAngle(angle);
        minimumVerticalAngle = angle;
        verticalTan = toTangent(angle);
    }

    /**
     * Returns the minimum curve angle for vertical motion. The default value is 0,
     * meaning that when motion is completely vertical, no curve is applied.
     * <p/>
     * When motion is not completely vertical, the curve shape may be an arc reaching more
     * than the specified angle.
     *
     * @return the minimum curve angle for vertical motion.
     */
    @Override
    public float getMinimumVerticalAngle() {
        return minimumVerticalAngle;
    }

    /**
     * Sets the maximum arc angle in degrees. This will clamp the arc to be less than the designated
     * angle regardless of other properties.
     *
     * @param angle The maximum arc angle.
     */
    @Override
    public void setMaximumAngle(float angle) {
        super.setMaximumAngle(angle);
        maximumAngle = angle;
        maximumTan = toTangent(angle);
    }

    /**
     * @return the maximum arc angle in degrees. Arcs will never be drawn with curves greater than
     * this value.
     */
    @Override
    public float getMaximumAngle() {
        return maximumAngle;
    }

    /**
     * Accepts 0 to 90 inclusive and throws IllegalArgumentException otherwise. Returns the tangent
     * of half the arc: 70 gives tan(35°) ≈ 0.700, and 90 gives tan(45°) = 1.
     */
    private static float toTangent(float arcInDegrees) {
        if (arcInDegrees < 0 || arcInDegrees > 90) {
            throw new IllegalArgumentException("Arc must be between 0 and 90 degrees");
        }
        return (float) Math.tan(Math.toRadians(arcInDegrees / 2));
    }

    @Override
    public Path getPath(float startX, float startY, float endX, float endY) {
        Path path = new Path();
        path.moveTo(startX, startY);

        float ex;
        float ey;

        if (startY == endY) {
            // Horizontal
            ex = (startX + endX) / 2;
            // With the default horizontalTan of 0 the control point is the midpoint and the path
            // stays straight. At 90 degrees, (0,0) to (100,0) puts it at (50, 50).
            ey = startY + horizontalTan * Math.abs(endX - startX) / 2;
        } else if (startX == endX) {
            // Vertical
            ex = startX + verticalTan * Math.abs(endY - startY) / 2;
            ey = (startY + endY) / 2;
        } else {
            // Place the control point where the perpendicular bisector of the line meets
            // the horizontal or vertical through the end point, then keep its distance
            // from the mid-point between the minimum and maximum arc angles.
            float deltaX = endX - startX;
            // deltaY is always non-negative, while deltaX keeps its sign.
            float deltaY = endY < startY ? startY - endY : endY - startY;
            // This is the squared distance, not a radius: deltas of 30 and 40 give 2500.
            float radius = deltaX * deltaX + deltaY * deltaY;

            float midX = (startX + endX) / 2;
            float midY = (startY + endY) / 2;
            // Squared half-distance between the points, e.g. 2500 * 0.25 = 625.
            float quarterDist = .25f * radius;

            float controlSquared;
            // The longer axis decides which end-point line the control point is placed on.
            if (Math.abs(deltaX) < Math.abs(deltaY)) {
                // Further away on the Y axis
                ey = endY + radius / (2 * deltaY);
                // Squared offset that the minimum vertical angle requires, (tan * d/2)^2.
                controlSquared = verticalTan * quarterDist * verticalTan;
                ex = endX;
            } else {
                // Further away on the X axis
                controlSquared = horizontalTan * quarterDist * horizontalTan;
                // deltaX is signed here, so the offset follows the direction of travel.
                ex = endX + radius / (2 * deltaX);
                ey = endY;
            }

            float controlDeltaX = midX - ex;
            float controlDeltaY = midY - ey;
            float controlDistSq = controlDeltaX * controlDeltaX + controlDeltaY * controlDeltaY;

            // At the default 70 degrees this is 0.49 * quarterDist.
            float maxAngleSq = quarterDist * maximumTan * maximumTan;
            // Below the minimum, the point is pushed out to it. Above the maximum, it is pulled in
            // to it. In between, 0 means the point is kept.
            if (!(controlDistSq < controlSquared)) {
                if (controlDistSq > maxAngleSq) {
                    controlSquared = maxAngleSq;
                } else {
                    controlSquared = 0; // within range - keep the control point.
                }
            }
            if (controlSquared != 0) {
                // Move the control point along the line from the mid-point so that
                // its squared distance becomes controlSquared.
                float scale2 = (float) Math.sqrt(controlSquared / controlDistSq);
                float controlDeltaXPrime = scale2 * (ex - midX);
                float controlDeltaYPrime = scale2 * (ey - midY);
                ex = midX + controlDeltaXPrime;
                ey = midY + controlDeltaYPrime;
            }
        }
        // Both cubic control points lie halfway from each end to (ex, ey), so the curve bends
        // toward that point.
        path.cubicTo((startX + ex) / 2, (startY + ey) / 2, (ex + endX) / 2, (ey + endY) / 2,
                endX, endY);
        return path;
    }
}
