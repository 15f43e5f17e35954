package app.bridge;

import com.google.android.gms.internal.ads.m3_2;
import com.google.android.gms.internal.measurement.t8_2;
import component.ConnectionHolder;
import util.Clock;

// Kind 0 handles an activity resume, any other kind an activity pause.
public final class LifecycleTask implements Runnable {
    public final MeasurementOwner owner;
    public final long time;
    public final int kind;

    /**
     * Kind 0 is the resume path; every other value takes the pause path.
     */
    public LifecycleTask(MeasurementOwner owner, long time, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.time = time;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        MeasurementOwner owner = this.owner;
        long time;
        switch (kind) {
            case 0:
                m3_2 resumeTimer;
                ActivityPauseTracker activityPauseTracker;
                t8_2 sessionTracker;
                ConnectionHolder holder;
                owner.q();
                owner.A();
                time = this.time;
                owner.j().J.c(time, "Activity resumed, time");
                resumeTimer = owner.B;
                // E() alone is enough for the reset. Otherwise it depends on z when flag H0 is on,
                // and on N.b() when it is off. The reset sets both w and x to the resume time.
                if (owner.k().A(null, FlagConstants.H0)
                        ? owner.k().E() || owner.z
                        : owner.k().E() || owner.n().N.b()) {
                    ((MeasurementOwner) resumeTimer.z).q();
                    ((DiagnosticsLogger) resumeTimer.y).a();
                    resumeTimer.w = time;
                    resumeTimer.x = time;
                }
                activityPauseTracker = owner.C;
                ((MeasurementOwner) activityPauseTracker.x).q();
                // Cancel a pause that is still pending.
                DelayedPauseTask pendingPause = (DelayedPauseTask) activityPauseTracker.w;
                // A resume within 2000 ms of a pause removes the queued DelayedPauseTask, so that
                // pause never reaches its delayed handling.
                if (pendingPause != null) {
                    ((MeasurementOwner) activityPauseTracker.x).y.removeCallbacks(pendingPause);
                }
                ((MeasurementOwner) activityPauseTracker.x).n().N.a(false);
                MeasurementOwner trackerOwner = (MeasurementOwner) activityPauseTracker.x;
                trackerOwner.q();
                trackerOwner.z = false;
                sessionTracker = owner.A;
                ((MeasurementOwner) sessionTracker.x).q();
                holder = (MeasurementOwner) sessionTracker.x;
                if (((FeatureFlags) holder.w).f()) {
                    ((Clock) holder.h()).getClass();
                    // Wall-clock time is read directly; the Clock is only null-checked above.
                    sessionTracker.m(false, System.currentTimeMillis());
                }
                return;
            default:
                time = this.time;
                owner.q();
                owner.A();
                owner.j().J.c(time, "Activity paused, time");
                ActivityPauseTracker pauseTracker = owner.C;
                ((Clock) ((MeasurementOwner) pauseTracker.x).h()).getClass();
                long now = System.currentTimeMillis();
                // Carries both the wall-clock time at pause handling and the event time passed in.
                DelayedPauseTask pauseTask = new DelayedPauseTask(pauseTracker, now, time);
                // Stored before posting so the resume path can find and cancel it.
                pauseTracker.w = pauseTask;
                ((MeasurementOwner) pauseTracker.x).y.postDelayed(pauseTask, 2000L);
                if (owner.k().E()) {
                    ((DiagnosticsLogger) owner.B.y).a();
                }
                return;
        }
    }
}
