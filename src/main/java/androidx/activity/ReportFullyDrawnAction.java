/*
 * A no-argument Kotlin function object that, when invoked, calls reportFullyDrawn on the activity
 * given at construction and returns null.
 */
package androidx.activity;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;

public final class ReportFullyDrawnAction implements Function0 {
    public final ComponentActivity owner;

    public ReportFullyDrawnAction(FragmentActivity activity) {
        this.owner = activity;
    }

    @Override
    public final Object invoke() {
        this.owner.reportFullyDrawn();
        return null;
    }
}
