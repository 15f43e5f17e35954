// Stand-in declaration for unreached library code (uCrop's RotationGestureDetector.SimpleOnRotationGestureListener); not a working implementation.
package gestures;

public abstract class RotationGestureListener {
    public RotationGestureListener(int unusedKind) {
    }

    public void onRotation(RotationDetector detector) {
    }
}
