// Stand-in declaration for unreached library code (uCrop's RotationGestureDetector; angle = getAngle()); not a working implementation.
package gestures;

public class RotationDetector {
    public float angle;
}
