// Stand-in declaration for unreached library code (uCrop's TransformImageListener of the crop view); not a working implementation.
package app.interstitial;

public interface RotationCallback {
}
