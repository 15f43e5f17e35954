package callbacks;

/**
 * Told when the add tile of a gradient list is tapped (GradientAdapter, GradientListAdapter); the
 * gradient panels open GradientMakerActivity for a result.
 */
public interface GradientPickListener {
    void onGradientPicked(int position);
}
