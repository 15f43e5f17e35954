package androidx.activity;

import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.fragment.app.FragmentBackPressedCallback;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LifecycleState;

import collections.ArrayDeque;

import java.util.Collection;
import java.util.Iterator;
import java.util.ListIterator;

/**
 * Sends a back press to the most recently added enabled callback. If none is enabled, it runs the
 * fallback runnable instead.
 */
public final class OnBackPressedDispatcher {
    public boolean hasEnabledCallbacks;
    public boolean registered;
    public final Runnable fallbackOnBackPressed;
    public final ArrayDeque onBackPressedCallbacks;
    public OnBackInvokedCallback onBackInvokedCallback;
    public OnBackInvokedDispatcher invokedDispatcher;
    public FragmentBackPressedCallback currentCallback;

    public OnBackPressedDispatcher(Runnable runnable) {
        this.fallbackOnBackPressed = runnable;
        this.onBackPressedCallbacks = new ArrayDeque();
        int version = Build.VERSION.SDK_INT;
        // The platform callback exists only on API 33 and up. Below 33 it stays null, so
        // updateBackInvokedCallbackState never registers anything.
        if (version >= 33) {
            if (version >= 34) {
                this.onBackInvokedCallback = Api34Impl.INSTANCE.createCallback(new BackCallbackAdapter(this, 0), new BackCallbackAdapter(this, 1), new BackInvokedCallbackAdapter(this, 0), new BackInvokedCallbackAdapter(this, 1));
            } else {
                this.onBackInvokedCallback = Api33Impl.INSTANCE.createCallback(new BackInvokedCallbackAdapter(this, 2));
            }
        }
    }

    public final void addCallback(LifecycleOwner owner, FragmentBackPressedCallback callback) {
        LifecycleRegistry lifecycle = owner.getLifecycle();
        // A destroyed owner gets nothing attached, so the callback is silently ignored.
        if (lifecycle.state == LifecycleState.DESTROYED) {
            return;
        }
        OnBackPressedDispatcher$LifecycleOnBackPressedCancellable lifecycleOnBackPressedCancellable = new OnBackPressedDispatcher$LifecycleOnBackPressedCancellable(this, lifecycle, callback);
        callback.cancellables.add(lifecycleOnBackPressedCancellable);
        updateEnabledCallbacks();
        callback.enabledChangedCallback = new EdgeFrameAdapter(0, this);
    }

    public final void onBackPressed() {
        ArrayDeque backPressedCallbacks = this.onBackPressedCallbacks;
        // Starting at the end and walking backwards makes the latest addition take priority.
        ListIterator iterator = backPressedCallbacks.listIterator(backPressedCallbacks.getSize());
        FragmentBackPressedCallback callback;
        // Pick the most recently added callback that is enabled
        while (true) {
            if (!iterator.hasPrevious()) {
                callback = null;
                break;
            }
            callback = (FragmentBackPressedCallback) iterator.previous();
            if (callback.enabled) {
                break;
            }
        }
        // Cleared before dispatch, whichever path handles the press.
        this.currentCallback = null;
        if (callback != null) {
            FragmentManager fragmentManager = callback.fragmentManager;
            // Pending actions run first, so the enabled check below sees their outcome.
            fragmentManager.execPendingActions(true);
            if (fragmentManager.backPressedCallback.enabled) {
                fragmentManager.popBackStackImmediate();
            } else {
                fragmentManager.backPressedDispatcher.onBackPressed();
            }
            return;
        }
        // Reached only when no callback is enabled. A null fallback makes the press a no-op.
        Runnable runnable = this.fallbackOnBackPressed;
        if (runnable != null) {
            runnable.run();
        }
    }

    public final void updateBackInvokedCallbackState(boolean enable) {
        // Does nothing until a dispatcher has been set. The registered flag keeps register and
        // unregister calls paired, so repeated calls with the same value are ignored.
        OnBackInvokedDispatcher dispatcher = this.invokedDispatcher;
        if (dispatcher != null) {
            OnBackInvokedCallback callback = this.onBackInvokedCallback;
            if (callback != null) {
                Api33Impl api33Impl = Api33Impl.INSTANCE;
                if (enable && !this.registered) {
                    api33Impl.registerCallback(dispatcher, 0, callback);
                    this.registered = true;
                } else if (!enable && this.registered) {
                    api33Impl.unregisterCallback(dispatcher, callback);
                    this.registered = false;
                }
            }
        }
    }

    public final void updateEnabledCallbacks() {
        boolean hadEnabledCallbacks = this.hasEnabledCallbacks;
        boolean hasEnabled = false;
        ArrayDeque callbacks = this.onBackPressedCallbacks;
        if (callbacks instanceof Collection && callbacks.isEmpty()) {
            hasEnabled = false;
        } else {
            Iterator it = callbacks.iterator();
            while (true) {
                if (it.hasNext()) {
                    if (((FragmentBackPressedCallback) it.next()).enabled) {
                        hasEnabled = true;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        this.hasEnabledCallbacks = hasEnabled;
        // The platform registration is touched only when the any-enabled state flips. Below API 33
        // only the flag changes.
        if (hasEnabled != hadEnabledCallbacks) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 33) {
                updateBackInvokedCallbackState(hasEnabled);
            }
        }
    }
}
