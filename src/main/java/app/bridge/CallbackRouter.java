/*
 * Routes callbacks from many unrelated listener interfaces through one class. Each interface
 * method casts target to the object it expects, and kind picks the behaviour where one method
 * serves several uses. A router built with only a marker holds a one-count CountDownLatch.
 * Success, cancel and kind-4 failure callbacks release that latch, so a thread awaiting it resumes
 * once the task ends.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.internal.ads.ir0;
import com.google.android.gms.oss.licenses.OssLicensesActivity;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;
import com.yalantis.ucrop.UCropActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import actions.ActionCallback;
import ads.NativeAdLoadedListener;
import ads.NativeAd;
import app.settings.ui.TemplatesFragment;
import app.ui.AppSettings;
import app.ui.Refreshable;
import app.ui.RewardDialogClickListener;
import crop.CropRequest;
import licenses.LicenseEntry;
import name.wallpaper.live.edgelighting.NameWallpaperActivity;
import name.wallpaper.live.edgelighting.R;
import name.wallpaper.live.edgelighting.Templates;
import name.wallpaper.live.edgelighting.Templates2;
import name.wallpaper.live.edgelighting.WallpaperGenerator;
import oss.licenses.client.DeferredTask;
import tasks.CompletionListener;
import tasks.CanceledListener;
import tasks.FailureListener;
import tasks.Task;
import tasks.SuccessListener;

public final class CallbackRouter implements NetworkResponseListener, EventInterceptor, CompletionListener, SuccessListener, FailureListener, CanceledListener, ActionCallback, ObjectConstructor, ActivityResultCallback, Refreshable, NativeAdLoadedListener {
  /**
   * Selects the branch in onRewardEarned (15 or other), onFailure (4 or other) and onComplete (3
   * or other). The constructors set 4 for the latch and 5 for a toggle group.
   */
  public int kind;
  /**
   * Its runtime type must match the callback that is invoked; a mismatched pair fails with
   * ClassCastException at the cast.
   */
  public final Object target;
  
  public CallbackRouter(int marker) {
    kind = 4;
    target = new CountDownLatch(1);
  }
  
  public CallbackRouter(int kind,Object target) {
    this.kind = kind;
    this.target = target;
  }
  
  public CallbackRouter(MaterialButtonToggleGroup group) {
    this(5,group);
  }
  
  @Override
  public final void onResponse(final String url,final int status,final Throwable error,final byte[] body,final Map headers) {
    ((NetworkRequestHandler)(this.target)).handleResponse(url,status,error,body,headers);
  }
  
  @Override
  public final void onEvent(String origin,final String name,final Bundle params) {
    // Only calls with an empty or null origin are accepted; any named origin throws after the host
    // null check.
    if(!(TextUtils.isEmpty(origin))) {
    	((EventsManager)target).appHost.getClass();
    	throw new IllegalStateException("Unexpected call on client side");
    }
    EventsManager manager = ((EventsManager)target);
    manager.getClock().getClass();
    // Logs under origin "auto" with the current wall-clock time. The getClass call on the clock
    // before it only fails fast if no clock is set.
    manager.logEvent("auto", name, params, true, true, System.currentTimeMillis());
  }
  
  /**
   * level is a 1-based ordinal. Level 0 throws NullPointerException through throw null, and any
   * other value indexes channelCases at level - 1 to choose the channel.
   */
  public final void log(final int level,final String message,final List args,final boolean fromService,final boolean expected) {
    LogChannel channel;
    final int[] cases = EnumIndexMaps.channelCases;
    if(level == 0)
      throw null;
    
    // the level's ordinal picks the logger channel
    switch (cases[(level - 1)]) {
    	default:
    		channel = ((LoggingHost)target).getLogger().info;
    	break;
    	case 1:
    		channel = ((LoggingHost)target).getLogger().debug;
    	break;
    	case 2:
    		DiagnosticsLogger logger = (((LoggingHost)target).getLogger());
    		// Errors are split three ways: from the service, unexpected, or ordinary. fromService
    		// is checked first, so it wins when both flags apply.
    		if (fromService) {
    			channel = logger.serviceError;
    			break;
    		}
    		if (!expected) {
    			channel = logger.unexpectedError;
    			break;
    		}
    		channel = logger.error;
    	break;
    	case 3:
    		DiagnosticsLogger warningLogger = (((LoggingHost)target).getLogger());
    		if (fromService) {
    			channel = warningLogger.serviceWarning;
    			break;
    		}
    		if (!expected) {
    			channel = warningLogger.unexpectedWarning;
    			break;
    		}
    		channel = warningLogger.warning;
    	break;
    	case 4:
    		channel = ((LoggingHost)target).getLogger().verbose;
    	break;
    }
    
    // One to three arguments go to the matching overloads. Zero or more than three arguments log
    // only the message, and the arguments are dropped.
    int argCount = args.size();
    if(argCount != 1) {
    	if(argCount != 2) {
    		if(argCount != 3) {
    			channel.log(message);
    			return;
    		}
    		channel.logWithThreeArgs(message,args.get(0),args.get(1),args.get(2));
    		return;
    	}
    	channel.logWithTwoArgs(args.get(0),args.get(1),message);
    	return;
    }
    channel.logWithArg(args.get(0),message);
  }
  
  @Override
  public final void onActivityResult(final Object result) {
    ActivityResult activityResult = (ActivityResult)result;
    Log.d("nameWallTag", "launcher result");
    if (activityResult == null || activityResult.getResultCode() != Activity.RESULT_OK) return;
    Intent data = activityResult.getData();
    if (data == null) {
        Log.e ("nameWallTag", "data null");
    } else {
        // The request code recorded before launching decides how the returned data is used; codes
        // other than 9, 18 and 19 do nothing.
        int request = ((NameWallpaperActivity) target).lastRequestCode;

        switch (request) {
            case 9: case 18:
                Log.e("nameWallTag", "action id = PICK IMAGE");
                NameWallpaperActivity editor = ((NameWallpaperActivity) target);
                // A first result for 9 or 18 is sent to cropping and sets pendingPick to true, so
                // the next result reaching this branch is processed instead.
                if (editor.pendingPick) {
                    Uri uri = data.getData();
                    if (editor.workerThread != null) {
                        // A still-running worker is interrupted before its field is replaced, so
                        // the previous job is asked to stop before a new one starts.
                        if (editor.workerThread.isAlive()) {
                            editor.workerThread.interrupt();
                        }
                    }
                    editor.workerThread = new Thread(new SwitchTask(editor,uri, 26));
                    editor.workerThread.start();
                } else {
                    editor.pendingPick = true;

                    // Code 18 saves crops under "user texture" and 9 under "user background", both
                    // in the app's external files directory.
                    String path = ((NameWallpaperActivity) target).getExternalFilesDir(null).getPath() + "/" +
                            (((NameWallpaperActivity) target).lastRequestCode == 18 ? "user texture" : "user background");
                    File folder = new File(path);

                    if (!folder.exists()) {
                        folder.mkdirs();
                    }

                    // The millisecond timestamp gives each crop a new file name, so earlier crops
                    // are not overwritten.
                    File croppedImage = new File(folder.getPath() + "/" + System.currentTimeMillis() + ".jpg");
                    CropRequest cropRequest;

                    // Textures crop to a square 350 by 350 ratio. Backgrounds use the screen's
                    // width-to-height ratio, e.g. 1080 by 2340.
                    if (((NameWallpaperActivity) target).lastRequestCode == 18) {
                        cropRequest = CropRequest.of(data.getData(), Uri.fromFile(croppedImage));
                        cropRequest.options.putFloat("com.yalantis.ucrop.AspectRatioX", 350.0F);
                        cropRequest.options.putFloat("com.yalantis.ucrop.AspectRatioY", 350.0F);
                        cropRequest.intent.setClass((NameWallpaperActivity) target, UCropActivity.class);
                        cropRequest.intent.putExtras(cropRequest.options);
                    } else {
                        cropRequest = CropRequest.of(data.getData(), Uri.fromFile(croppedImage));
                        cropRequest.options.putFloat("com.yalantis.ucrop.AspectRatioX", ((NameWallpaperActivity) target).screenWidth);
                        cropRequest.options.putFloat("com.yalantis.ucrop.AspectRatioY", ((NameWallpaperActivity) target).screenHeight);
                        cropRequest.intent.setClass((NameWallpaperActivity) target, UCropActivity.class);
                        cropRequest.intent.putExtras(cropRequest.options);
                    }
                    ((NameWallpaperActivity) target).startActivityForResult(cropRequest.intent, 2222);
                }
                break;
            case 19:

                // Code 19 interrupts any existing worker, alive or not, then starts a SwitchTask
                // holding this router and the intent, with mode 25.
                if (((NameWallpaperActivity) target).workerThread != null) ((NameWallpaperActivity) target).workerThread.interrupt();
                ((NameWallpaperActivity) target).workerThread = new Thread(new SwitchTask(this, data, 25));

                ((NameWallpaperActivity) target).workerThread.start();
            break;
        }
    }
}
  
  @Override
  public final void onRewardEarned() {
  	// kind 15 unlocks on the Templates2 activity; any other kind unlocks on the TemplatesFragment
  	// host.
  	switch (kind) {
  		default:
  			// Analytics is skipped when the fragment has no context, but the unlock flags below
  			// are still set.
  			if (((app.settings.ui.RewardDialogClickListener) target).host.getContext() != null) {
  				FirebaseAnalytics.getInstance(((app.settings.ui.RewardDialogClickListener) target).host.getContext()).logEvent("rewardComplete");
  			}
  			TemplatesFragment fragment = ((app.settings.ui.RewardDialogClickListener) target).host;
  			fragment.rewardUnlocked = true;
  			// Both branches set the global unlock flag and store the reward time through
  			// AppSettings.
  			AppSettings.exclusiveUnlockActive = true;
  			Templates.adsEnabled = true;
  			AppSettings.saveRewardTime(fragment.getContext());
  		break;
  		case 15:
  			FirebaseAnalytics.getInstance((((RewardDialogClickListener) target).templates.getApplicationContext())).logEvent("rewardComplete");
  			Templates2 templates = ((RewardDialogClickListener) target).templates;
  			templates.rewardPending = true;
  			AppSettings.exclusiveUnlockActive = true;
  			Templates2.rewardLoaded = true;
  			AppSettings.saveRewardTime(templates.getApplicationContext());
  			
  	}
  }
  
  @Override
  public final void onCanceled() {
    ((CountDownLatch)(this.target)).countDown();
  }
  
  @Override
  public final void onSuccess(final Object object) {
    ((CountDownLatch)(this.target)).countDown();
  }
  
  @Override
  public final void refresh() {
    // new Handler() binds to the calling thread's Looper, so refresh must run on a thread that has
    // one. The task then runs 300 ms later on that thread.
    new Handler().postDelayed(new DeferredTask(12, this), 300L);
  }
  
  @Override
  public final void onFailure(final Exception error) {
  	// Only kind 4 releases the latch. Other kinds log the failure under the image-view tag and
  	// leave the latch untouched.
  	switch (kind) {
  		case 4:
  			((CountDownLatch)target).countDown();
  		break;
  		default:
  			Log.e("TransformImageView", "onFailure: setImageUri", error);
  		
  	}
  }
  
  @Override
  public final void onComplete(Task task) {
  	switch (kind) {
  		case 3:
  			OssLicensesActivity activity = (OssLicensesActivity)this.target;
  			if(activity.isDestroyed() || activity.isFinishing()) {
    			return;
    		}
    		String name = activity.getPackageName();
    		// Licence resources come from the package that the package task found, or from this
    		// app's own package if that task failed.
    		String licensesPackage = activity.packageTask.isSuccessful() ? (String)activity.packageTask.getResult() : name;
    		activity.resourceLoader = LicenseResourceLoader.load(activity, licensesPackage);
    		// Layout and view ids are looked up by name in the loaded package, so that package
    		// must define them or getXml throws.
    		activity.setContentView(activity.getLayoutInflater().inflate(activity.resourceLoader.resources.getXml(activity.resourceLoader.resources.getIdentifier("libraries_social_licenses_license_activity", "layout", activity.resourceLoader.packageName)), null, false));
    		activity.scrollView = (ScrollView)activity.findViewById(activity.resourceLoader.resources.getIdentifier("license_activity_scrollview", "id", activity.resourceLoader.packageName));
    		activity.textView = (TextView)activity.findViewById(activity.resourceLoader.resources.getIdentifier("license_activity_textview", "id", activity.resourceLoader.packageName));
    		if(activity.licenseTextTask.isSuccessful()) {
    			activity.licenseText = (String)activity.licenseTextTask.getResult();
    		}
    		// The stored entry is used when the text task failed or gave an empty string. A
    		// non-empty path reads that file, while an empty path reads the app's raw
    		// third_party_licenses resource; either way ir0.R1 gets the stream, the offset and the
    		// length.
    		if((activity.licenseText == null) || activity.licenseText.isEmpty()) {
    			LicenseEntry entry = activity.license;
    			long offset = entry.offset;
    			int length = entry.length;
    			String path = (entry.path).isEmpty() ? null : entry.path;
    			String licenseText;
    			if(path != null) {
    				try {
    					licenseText = ir0.R1(new BufferedInputStream(new FileInputStream(path)), offset, length);
    					if((licenseText == null) || licenseText.isEmpty()) {
    						throw new RuntimeException(path + " does not contain res/raw/third_party_licenses");
    					}
    				}
    				catch(FileNotFoundException notFound) {
    					throw new RuntimeException(path + " does not contain res/raw/third_party_licenses");
    				}
    			}
    			else {
    				Resources res = activity.getApplicationContext().getResources();
    				licenseText = ir0.R1(res.openRawResource(res.getIdentifier("third_party_licenses", "raw", res.getResourcePackageName(R.raw.keep_third_party_licenses))), offset, length);
    			}
    			activity.licenseText = licenseText;
    		}
    		// The raw-resource branch can still leave licenseText null, so a fallback error string is shown.
    		if(activity.licenseText == null) {
    			activity.licenseText = activity.getString(R.string.license_content_error);
    		}
    		activity.textView.setText(activity.licenseText);
    		// When a scroll position was saved, a DeferredTask is posted to the scroll view so it
    		// runs on the UI thread after this method returns.
    		if(activity.scrollPosition != 0) {
    			activity.scrollView.post(new DeferredTask(0, this));
    		}
    	break;
    	default:
    		// Other kinds treat the task as a config fetch with a Boolean result; failed tasks are
    		// ignored.
    		if(task.isSuccessful()) {
    			Log.d("AppSettingLog", "Config params updated: " + (((Boolean)task.getResult())).booleanValue());
    			Context context = new WeakReference<>((Activity) target).get();
    			// The one-shot executor is shut down right after submitting. That still lets the
    			// queued task finish, and the thread then ends.
    			ExecutorService executor = Executors.newSingleThreadExecutor();
    			executor.execute(new DeferredTask(5, context));
    			executor.shutdown();
    		}
  	}
  }
  
  @Override
  public final Object construct() {
    // target is the type Gson is building. For example, EnumSet<Day> gives
    // EnumSet.noneOf(Day.class), an empty set to fill.
    Type type = (Type)target;
    if (type instanceof ParameterizedType) {
      ParameterizedType parameterized = (ParameterizedType) type;
      Type typeArgument = parameterized.getActualTypeArguments()[0];
      if (typeArgument instanceof Class) {
        Class clazz = (Class) typeArgument;
        return EnumSet.noneOf(clazz);
      }
    } else {
      throw new JsonIOException("Invalid EnumSet type: " + ((Type) target).toString());
    }
    // Reached when the type argument is a wildcard or type variable rather than a Class; a raw,
    // non-parameterized type fails in the else above.
    throw new JsonIOException("Invalid EnumSet type: " + ((Type) target).toString());
  }
  
  @Override
  public final void onNativeAdLoaded(final NativeAd ad) {
    Log.d("wallpaperGeneratorTag", "native ad loaded for");
    NativeAd nativeAdView = ((WallpaperGenerator) target).nativeAd;

    if (nativeAdView != null) {
      nativeAdView.destroy();
    }
    ((WallpaperGenerator) target).nativeAd = ad;

    if (((WallpaperGenerator) target).adapter != null) {

      ((WallpaperGenerator) target).adapter.nativeAd = ad;
      // Only the first ad row is refreshed. A negative index means no ad row is present, and
      // nothing is redrawn.
      int adIndex = WallpaperGenerator.findFirstAdPosition(((WallpaperGenerator) target));
      if (adIndex > -1) {
        ((WallpaperGenerator) target).adapter.notifyItemChanged(adIndex);
      }
    }
  }
}
