/*
 * Gathers static helpers around a shared interstitial ad flow: null checks that trim stack traces,
 * coroutine-context and map utilities, adaptive banner sizing, URL path extraction, event sending
 * over a bound service, and abstract compare-and-set hooks for a future. In the ad flow,
 * recordClick raises clickCount and isInterstitialReady stores a weak activity reference and gates
 * on settings, clicks and elapsed time. loadInterstitial starts one load with that activity, or
 * retries later through scheduleReload when there is none. showInterstitial shows the cached ad,
 * or starts the given intent when none is cached. The static fields are read and written without
 * locking.
 */
package app.interstitial;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.emoji2.text.InterstitialReloadTask;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import com.google.android.gms.internal.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import ads.AdRequest;
import ads.AdSize;

import config.RemoteConfig;

import app.ui.AppSettings;
import app.ui.InterstitialLoadCallback;

import app.utils.WallpaperUtils;

import base.AdRequestBuilder;

import kotlin.UninitializedPropertyAccessException;

import eventbundle.EventBundles;

import futures.ListenerNode;
import futures.PendingFuture;
import futures.WaiterNode;

import http.WebAddress;

import httputil.TextScan;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;

import name.wallpaper.live.edgelighting.R;

import ppml.EventKind;
import ppml.ReceiverConnection;
import ppml.SendResult;

import ppml.ipc.ReceiverService;
import ppml.ipc.ReceiverServiceProxy;
import ppml.ipc.ReceiverServiceStub;

import kotlinx.coroutines.internal.ContextScope;

import sdk.AppContextHolder;

import signing.SignatureChecker;

import kotlin.jvm.internal.ClassReference;

import kotlin.reflect.KClass;


public abstract class InterstitialManager {
    private static final String TAG = "IntertitalTag";
    public static InterstitialAd interstitialAd;
    /**
     * Set true when a load starts, so repeated loadInterstitial calls return early until something
     * else clears it.
     */
    public static boolean loading = false;
    public static boolean interstitialShowing = false;
    public static boolean splashDone = false;
    public static Handler reloadHandler = null;
    public static InterstitialReloadTask reloadRunnable = null;
    public static boolean fieldLookupDone = false;
    public static Field onKeyListenerField = null;
    public static boolean methodLookupDone = false;
    public static Method onMenuKeyEventMethod = null;
    /**
     * Delay used by loadInterstitial when no live activity is held.
     */
    public static int reloadDelayMillis = 15000;
    public static int retryDelayMillis = 20000;
    /**
     * Minimum gap since the last show that isInterstitialReady requires.
     */
    public static int minIntervalMillis = 30000;
    public static Boolean loadedFlag = null;
    public static int clickCount = 0;
    /**
     * Starts at -10000, so the elapsed-time check in isInterstitialReady passes from the first
     * call.
     */
    public static long lastShowTimeMillis = -10000L;
    /**
     * Compared against AppSettings.interstitialLimit by the ready, load and show paths, which all
     * stop once it reaches the limit.
     */
    public static int shownCount = 0;
    /**
     * Weak, so holding the load context does not keep an activity alive.
     */
    public static WeakReference<Activity> activityRef;

    /**
     * Returns true only when all of these hold: ads are shown, the session limit is not reached,
     * more than three clicks were recorded, more than minIntervalMillis passed since the last
     * show, and adsEnabled is false or debugMode is true. It does not check whether an ad is
     * cached.
     */
    public static boolean isInterstitialReady(Activity act) {
        boolean ready = false;

        Log.d(TAG, "=================================");
        if (!AppSettings.showAds) {
            Log.d(TAG, "ads not enabled");
            return ready;
        }

        if (shownCount >= AppSettings.interstitialLimit) {
            Log.d(TAG, "int show limit for this session reached. not loaded");
            return ready;
        }

        // Replaced only when empty or collected, so an earlier live activity stays as the load
        // context.
        if (activityRef == null || activityRef.get() == null) {
            activityRef = new WeakReference<>(act);
        }

        Log.d(TAG, "INT LOADED " + (interstitialAd != null));
        Log.d(TAG, "click " + clickCount);
        Log.d(TAG, "delay " + (System.currentTimeMillis() - lastShowTimeMillis));
        Log.d(TAG, "current use " + AppSettings.adsEnabled);
        Log.d(TAG, "IS current use " + AppSettings.debugMode);
        // With clickCount 4 and a last show 40000 ms ago against minIntervalMillis 30000, ready
        // becomes true; with clickCount 3 it stays false.
        if ((!AppSettings.adsEnabled || AppSettings.debugMode)
                && (clickCount > 3)
                && (System.currentTimeMillis() - lastShowTimeMillis > minIntervalMillis)) {
            ready = true;
        }
        return ready;
    }

    public static void recordClick() {
        clickCount++;
        Log.d(TAG, "click " + clickCount);
    }

    /**
     * Starts at most one ad load. It returns early on the session limit, ads turned off, the
     * remote flag load_int turned off, a load in progress, or an ad already cached.
     */
    public static void loadInterstitial() {
        Log.d(TAG, "lOAD CALLED");
        if (shownCount >= AppSettings.interstitialLimit) {
            Log.d(TAG, "int show limit for this session reached. Shown: " + shownCount + "  limit: " + AppSettings.interstitialLimit);
            return;
        }

        if (!AppSettings.showAds) {
            Log.d(TAG, "ads not enabled");
            return;
        }

        if (!RemoteConfig.getInstance().isEnabled("load_int")) {
            Log.d(TAG, "int loading disabled");
            return;
        }

        if (loading) {
            Log.d(TAG, "LOADIHNG RETURN ");
            return;
        }

        if (interstitialAd != null) {
            Log.d(TAG, "ad already loaded but not shown");
            return;
        }

        // Without a live activity there is no context for the load, so it retries after
        // reloadDelayMillis.
        if (activityRef == null || activityRef.get() == null) {
            scheduleReload(reloadDelayMillis);
            return;
        }

        // Set before the asynchronous load call so that a second call while loading returns at the
        // loading check.
        loading = true;

        Context ctx = activityRef.get();
        String adUnit = WallpaperUtils.interstitialAdUnit;
        InterstitialAd.load(ctx, adUnit, new AdRequest(new AdRequestBuilder()), new InterstitialLoadCallback());
    }

    /**
     * Keeps at most one pending reload by removing any earlier task before posting a new one. new
     * Handler() binds to the calling thread's Looper, so this must run on a thread that has one.
     */
    public static void scheduleReload(long delayMillis) {
        Log.d(TAG, " RELOAD CALLED");
        if (reloadHandler != null && reloadRunnable != null) {
            reloadHandler.removeCallbacks(reloadRunnable);
            reloadHandler = null;
            reloadRunnable = null;
        }
        reloadHandler = new Handler();
        reloadRunnable = new InterstitialReloadTask(1);
        reloadHandler.postDelayed(reloadRunnable, delayMillis);
    }

    /**
     * When the limit is reached or no ad is cached, it starts nextAction instead, only if both it
     * and act are non-null. Only the missing-ad case also logs an analytics event. Otherwise it
     * installs a content callback carrying nextAction and act, shows the ad and sets
     * interstitialShowing.
     */
    public static void showInterstitial(Activity act, Intent nextAction) {
        Log.d(TAG, "show called ");

        if (shownCount >= AppSettings.interstitialLimit) {
            Log.e(TAG, "int limit reached ");
            if (nextAction != null && act != null) {
                act.startActivity(nextAction);
            }
            return;
        }

        InterstitialAd ad = interstitialAd;
        if (ad == null) {
            Log.e(TAG, "int show null ");
            if (nextAction != null && act != null) {
                act.startActivity(nextAction);
            }

            if (act != null) {
                FirebaseAnalytics.getInstance(act.getApplicationContext()).logEvent("intShowNull");
            }
            return;
        }

        ad.setFullScreenContentCallback(null);
        interstitialAd.setFullScreenContentCallback(new com.google.ads.mediation.InterstitialContentCallback(nextAction, 2, act));
        interstitialAd.show(act);
        interstitialShowing = true;
    }

    // Drops the stack frames up to and including the last one of the given class.
    public static void sanitizeStackTrace(String className, RuntimeException exception) {
        StackTraceElement[] stackTrace = exception.getStackTrace();
        int length = stackTrace.length;
        int lastIndex = -1;
        for (int index = 0; index < length; index++) {
            if (className.equals(stackTrace[index].getClassName())) {
                lastIndex = index;
            }
        }
        // With no matching frame, lastIndex goes from -1 to 0 and the whole trace is kept. With
        // matches at indexes 0 and 2 of 5 frames, only frames 3 and 4 remain.
        lastIndex++;
        exception.setStackTrace(Arrays.copyOfRange(stackTrace, lastIndex, length));
    }

    // Binds the receiver service, waits up to five seconds for it and sends the event bundle.
    public static SendResult sendEvents(EventKind eventKind, String applicationId, List events) {
        // SERVICE_NOT_AVAILABLE stays when no service intent resolves or no binder arrives within
        // the wait. SERVICE_ERROR covers a failed bind, an interrupted wait or a remote failure.
        SendResult result = SendResult.SERVICE_NOT_AVAILABLE;
        Context context = AppContextHolder.getContext();
        Intent intent = getReceiverServiceIntent(context);
        if (intent != null) {
            ReceiverConnection connection = new ReceiverConnection();
            boolean bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            SendResult errorResult = SendResult.SERVICE_ERROR;
            if (bound) {
                // The catch handlers break out of this labeled block to the shared unbind below
                // and fall through to SERVICE_ERROR, while the normal path unbinds and returns
                // inside it.
                failed:
                {
                    try {
                        try {
                            // The wait ends after five seconds even if the latch is never counted
                            // down; a null binder then skips sending.
                            connection.latch.await(5L, TimeUnit.SECONDS);
                            IBinder binder = connection.binder;
                            if (binder != null) {
                                ReceiverService service = ReceiverServiceStub.asInterface(binder);
                                Bundle bundle = EventBundles.build(eventKind, applicationId, events);
                                if (bundle != null) {
                                    ReceiverServiceProxy proxy = (ReceiverServiceProxy) service;
                                    Parcel data = Parcel.obtain();
                                    Parcel reply = Parcel.obtain();
                                    try {
                                        // The parcel layout has to match the receiving stub:
                                        // interface token, then 1 marking a non-null bundle, then
                                        // the bundle, sent as transaction code 1.
                                        data.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
                                        data.writeInt(1);
                                        bundle.writeToParcel(data, 0);
                                        proxy.remote.transact(1, data, reply, 0);
                                        // Rethrows a failure reported by the remote side, which
                                        // reaches the RemoteException handler when it is one.
                                        reply.readException();
                                        reply.readInt();
                                    } finally {
                                        // Both parcels go back to the pool even when transact
                                        // throws.
                                        reply.recycle();
                                        data.recycle();
                                    }
                                    withPrefix(bundle, "Successfully sent events to the remote service: ");
                                }
                                result = SendResult.OPERATION_SUCCESS;
                            }
                        } catch (InterruptedException e) {
                            break failed;
                        } catch (RemoteException e) {
                            break failed;
                        }
                    } catch (Throwable t) {
                        context.unbindService(connection);
                        throw t;
                    }
                    context.unbindService(connection);
                    return result;
                }
                context.unbindService(connection);
            }
            result = errorResult;
        }
        return result;
    }

    public static String withPrefix(Object value, String prefix) {
        return prefix + value;
    }

    /**
     * Throws with a message built from the three strings and a trace stripped of this class's
     * frames, so the top frame is the caller.
     */
    public static void throwUninitializedProperty(String propertyName) {
        String message = com.google.android.material.datepicker.TextHelpers.concat("lateinit property ", propertyName, " has not been initialized");
        UninitializedPropertyAccessException exception = new UninitializedPropertyAccessException(message);
        sanitizeStackTrace(InterstitialManager.class.getName(), exception);
        throw exception;
    }

    /**
     * Copies the first entry the iterator yields into an immutable single-entry map. An empty map
     * makes next() throw NoSuchElementException.
     */
    public static final Map toSingletonMap(AbstractMap map) {
        checkParameterIsNotNull(map, "<this>");
        Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
        Map singleton = Collections.singletonMap(entry.getKey(), entry.getValue());
        checkExpressionValueIsNotNull(singleton, "with(entries.iterator().\u2026ingletonMap(key, value) }");
        return singleton;
    }

    /**
     * Adds a new JobImpl only when the context has nothing under Job.Key. A context that
     * already has one is wrapped unchanged.
     */
    public static final ContextScope createScope(CoroutineContext context) {
        return new ContextScope(context.get(Job.Key) == null ? context.plus(new JobImpl(null)) : context);
    }

    /**
     * Two nulls are equal; otherwise a non-null first value decides through its equals.
     */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * This and the next three checks throw NullPointerException with this class's frames removed,
     * so the trace begins at the code that passed the null.
     */
    public static void checkNotNull(Object value) {
        if (value == null) {
            NullPointerException exception = new NullPointerException();
            sanitizeStackTrace(InterstitialManager.class.getName(), exception);
            throw exception;
        }
    }

    public static void checkNotNullWithMessage(Object value, String message) {
        if (value == null) {
            NullPointerException exception = new NullPointerException(message);
            sanitizeStackTrace(InterstitialManager.class.getName(), exception);
            throw exception;
        }
    }

    /**
     * The message is the expression text followed by " must not be null".
     */
    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        if (value == null) {
            NullPointerException exception = new NullPointerException(expression.concat(" must not be null"));
            sanitizeStackTrace(InterstitialManager.class.getName(), exception);
            throw exception;
        }
    }

    /**
     * The message names the first frame after this class's frames in the current thread's trace.
     * Called from toSingletonMap, that frame is whoever called toSingletonMap, not toSingletonMap
     * itself.
     */
    public static void checkParameterIsNotNull(Object value, String paramName) {
        if (value == null) {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            String name = InterstitialManager.class.getName();
            int index;
            // Skip to the first frame of this class, then past all of its frames to reach the caller.
            for (index = 0; !stackTrace[index].getClassName().equals(name); index++) {}
            for (; stackTrace[index].getClassName().equals(name); index++) {}
            StackTraceElement caller = stackTrace[index];
            String message = "Parameter specified as non-null is null: method " + caller.getClassName() + "."
                    + caller.getMethodName() + ", parameter " + paramName;
            NullPointerException exception = new NullPointerException(message);
            sanitizeStackTrace(InterstitialManager.class.getName(), exception);
            throw exception;
        }
    }

    /**
     * Compares without subtracting, so extremes cannot overflow: compare(Integer.MIN_VALUE, 1) is
     * -1.
     */
    public static int compare(int first, int second) {
        return first < second ? -1 : first == second ? 0 : 1;
    }

    /**
     * Returns element itself when its key equals key, otherwise null.
     */
    public static CoroutineContext.Element getElement(CoroutineContext.Element element, CoroutineContext.Key key) {
        checkParameterIsNotNull(key, "key");
        return !areEqual(element.getKey(), key) ? null : element;
    }

    /**
     * Width in dp is the default display's pixel width over the activity density. Screen height in
     * dp comes from the application resources, and is -1 when those are unreadable.
     */
    public static AdSize computeAdSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthDp = (int) (metrics.widthPixels / activity.getResources().getDisplayMetrics().density);
        Resources resources = (activity.getApplicationContext() != null ? activity.getApplicationContext() : activity)
                .getResources();
        DisplayMetrics displayMetrics;
        int heightDp;
        if (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null
                && resources.getConfiguration() != null) {
            heightDp = Math.round(displayMetrics.heightPixels / displayMetrics.density);
        } else {
            heightDp = -1;
        }
        AdSize size;
        // A value of -1 marks unreadable resources and yields AdSize.INVALID.
        if (heightDp == -1) {
            size = AdSize.INVALID;
        } else {
            // The cap is 15% of screen height and never above 90.
            int maxHeight = Math.min(90, Math.round(heightDp * 0.15F));
            int height;
            // For example, widthDp 360 takes the last branch: 360/320*50 = 56.25, rounded to 56.
            // With a screen height of 640 dp the cap is min(90, 96) = 90, so the result is 360x56.
            if (widthDp > 655) {
                height = Math.round(widthDp / 728.0F * 90.0F);
            } else if (widthDp > 632) {
                height = 81;
            } else if (widthDp > 526) {
                height = Math.round(widthDp / 468.0F * 60.0F);
            } else if (widthDp > 432) {
                height = 68;
            } else {
                height = Math.round(widthDp / 320.0F * 50.0F);
            }
            // The floor of 50 wins over the cap: with a screen height of 300 dp the cap is 45, yet
            // the height is 50.
            int clampedHeight = Math.max(Math.min(height, maxHeight), 50);
            size = new AdSize(widthDp, clampedHeight);
        }
        // Also set on AdSize.INVALID.
        size.anchoredAdaptive = true;
        return size;
    }

    /**
     * Maps a primitive class to its wrapper by name and returns non-primitive classes unchanged.
     * Any KClass that is not a ClassReference fails the cast.
     */
    public static final Class javaObjectType(KClass type) {
        checkParameterIsNotNull(type, "<this>");
        Class javaClass = ((ClassReference) type).getJClass();
        if (!javaClass.isPrimitive()) {
            return javaClass;
        }
        switch (javaClass.getName()) {
            case "double":
                javaClass = Double.class;
                break;
            case "int":
                javaClass = Integer.class;
                break;
            case "byte":
                javaClass = Byte.class;
                break;
            case "char":
                javaClass = Character.class;
                break;
            case "long":
                javaClass = Long.class;
                break;
            case "void":
                javaClass = Void.class;
                break;
            case "boolean":
                javaClass = Boolean.class;
                break;
            case "float":
                javaClass = Float.class;
                break;
            case "short":
                javaClass = Short.class;
                break;
            default:
                break;
        }
        return javaClass;
    }

    /**
     * Tries the first package, then the fallback. Each must resolve a service for the
     * ReceiverService action and pass the SignatureChecker check; if neither does, the result is
     * null.
     */
    public static Intent getReceiverServiceIntent(Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
            Intent intent = new Intent("ReceiverService");
            intent.setPackage("com.facebook.katana");
            if (packageManager.resolveService(intent, 0) != null && SignatureChecker.isTrustedApp(context, "com.facebook.katana")) {
                return intent;
            }
            Intent fallbackIntent = new Intent("ReceiverService");
            fallbackIntent.setPackage("com.facebook.wakizashi");
            if (packageManager.resolveService(fallbackIntent, 0) != null && SignatureChecker.isTrustedApp(context, "com.facebook.wakizashi")) {
                return fallbackIntent;
            }
        }
        return null;
    }

    /**
     * Sizes a hash map so expectedSize entries fit under a 0.75 load factor. 0 to 2 get one extra
     * slot, 10 gives (int)(10/0.75+1) = 14, values from 2^30 up give Integer.MAX_VALUE, and
     * negatives come back unchanged.
     */
    public static int mapCapacity(int expectedSize) {
        if (expectedSize >= 0) {
            if (expectedSize < 3) {
                expectedSize++;
            } else if (expectedSize < 1073741824) {
                expectedSize = (int) (expectedSize / 0.75F + 1.0F);
            } else {
                expectedSize = Integer.MAX_VALUE;
            }
        }
        return expectedSize;
    }

    /**
     * Removing the element's own key leaves EmptyCoroutineContext; any other key leaves the
     * element as is.
     */
    public static CoroutineContext minusKey(CoroutineContext.Element element, CoroutineContext.Key key) {
        checkParameterIsNotNull(key, "key");
        return areEqual(element.getKey(), key) ? EmptyCoroutineContext.INSTANCE : element;
    }

    public static CoroutineContext plusContext(CoroutineContext.Element element, CoroutineContext context) {
        checkParameterIsNotNull(context, "context");
        return element.plus(context);
    }

    /**
     * Skips the scheme and the three characters after it, so with "https" the search for '/'
     * starts at index 8. The path ends at the offset TextScan.delimiterOffset reports for '?' or
     * '#', and the encoded query is appended only when non-null.
     */
    public static String encodedPathAndQuery(WebAddress address) {
        int start = address.scheme.length() + 3;
        String url = address.url;
        int pathStart = url.indexOf('/', start);
        String path = url.substring(pathStart, TextScan.delimiterOffset(pathStart, url.length(), url, "?#"));
        String query = address.encodedQuery();
        return query != null ? path + "?" + query : path;
    }

    /**
     * Subclasses supply atomic compare-and-set on a future's listener, value and waiter slots,
     * each returning whether the swap happened.
     */
    public abstract boolean casListeners(PendingFuture future, ListenerNode expect, ListenerNode update);

    public abstract boolean casValue(PendingFuture future, Object expect, Object update);

    public abstract boolean casWaiters(PendingFuture future, WaiterNode expect, WaiterNode update);

    /**
     * Plain writes of a waiter node's next link and thread.
     */
    public abstract void putNext(WaiterNode waiter, WaiterNode next);

    public abstract void putThread(WaiterNode waiter, Thread thread);
}
