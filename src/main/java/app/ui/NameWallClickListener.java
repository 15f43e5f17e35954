/*
 * Handles clicks in the name-wallpaper editor, where the mode picks the action: hide the options
 * panel, close, save, reset to the backup design, apply an edited name, or hide the options on an
 * outside tap. In "high" or "ultra" quality, saving rebuilds the design at full screen size in a
 * full-screen dialog and hands it to SwitchTask after a delay. Other qualities pass the on-screen
 * container straight to saveWallpaperBitmap. The handler shares the activity's textModel,
 * backupModel, scale factors and firstLaunch flag with ContainerRunnable.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

import app.blend.BackgroundMode;
import app.blend.WallpaperSettings;
import app.bridge.SwitchTask;
import app.interstitial.InterstitialManager;
import app.utils.WallpaperUtils;
import name.wallpaper.live.edgelighting.NameWallpaperActivity;
import name.wallpaper.live.edgelighting.R;

public final class NameWallClickListener implements View.OnClickListener {
    public final int mode;
    public final NameWallpaperActivity activity;

    public NameWallClickListener(NameWallpaperActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (this.mode) {
            case 0:
                InterstitialManager.recordClick();
                NameWallpaperActivity.animateOptionsOut(activity);
                return;
            case 1:
                InterstitialManager.recordClick();
                this.activity.finish();
                return;
            case 2:
                InterstitialManager.recordClick();
                // Only these two quality values take the full-size route. Any other value,
                // including an unknown one, falls to the else branch.
                if (AppSettings.qualityLevel.equals("high") || AppSettings.qualityLevel.equals("ultra")) {
                    // Dividing by the container scale restores screen pixels. A factor of 0.667
                    // becomes 1.5, so a positionY of 750 becomes 1125.
                    WallpaperSettings finalSettings = this.activity.textModel.scaledCopy(1.0d / this.activity.scaleFactorX, 1.0d / this.activity.scaleFactorY);
                    this.activity.pausedDialog = new Dialog(this.activity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
                    this.activity.pausedDialog.setContentView(R.layout.full_size_name_wall_dialog);
                    this.activity.pausedDialog.getWindow().setBackgroundDrawable(WallpaperUtils.transparentDrawable);
                    // -1 for both sides is MATCH_PARENT, which makes the dialog window cover the
                    // screen.
                    this.activity.pausedDialog.getWindow().setLayout(-1, -1);
                    this.activity.pausedDialog.show();
                    Context context = this.activity.getApplicationContext();
                    TextView textView = this.activity.pausedDialog.findViewById(R.id.textView);
                    ImageView backgroundImage =  this.activity.pausedDialog.findViewById(R.id.background_image);
                    FrameLayout containerView = this.activity.pausedDialog.findViewById(R.id.container);
                    TextView outlineView =  this.activity.pausedDialog.findViewById(R.id.textView2);
                    TextView textViewShadow =  this.activity.pausedDialog.findViewById(R.id.textViewShadow);
                    // The screen is measured on demand. If it is still unknown afterward, the
                    // container keeps the sizes from its layout file.
                    if (AppSettings.screenHeight <= 0 || AppSettings.screenWidth <= 0)
                        AppSettings.measureScreen(activity);
                    if (AppSettings.screenWidth > 0 && AppSettings.screenHeight > 0) {
                        containerView.getLayoutParams().height = (int) AppSettings.screenHeight;
                        containerView.getLayoutParams().width = (int) AppSettings.screenWidth;
                    }
                    // Styling is posted to the container so it runs after the dialog's views are
                    // laid out.
                    containerView.post(new TextStyleUpdater(this.activity, finalSettings, containerView, textView, outlineView, textViewShadow, 0));
                    // Solid mode fills one color, Gradient mode uses the first two gradient colors
                    // from top to bottom, and Image mode loads the file with Glide. Any other mode
                    // leaves the background unset.
                    if (finalSettings.getBackgroundColorMode() == BackgroundMode.Solid)
                        backgroundImage.setBackgroundColor(finalSettings.getBackgroundColor());
                    else if (finalSettings.getBackgroundColorMode() == BackgroundMode.Gradient) {
                        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                                new int[]{finalSettings.getBackgroundGradient()[0], finalSettings.getBackgroundGradient()[1]});
                        backgroundImage.setBackground(drawable);
                    } else if (finalSettings.getBackgroundColorMode() == BackgroundMode.Image) {
                        com.bumptech.glide.Glide.with(context).load(finalSettings.getBackgroundImagePath()).into(backgroundImage);
                    }
                    textView.invalidate();
                    // The container stays hidden while styling settles. SwitchTask runs after 3000
                    // ms for "ultra" and 1000 ms for "high".
                    containerView = this.activity.pausedDialog.findViewById(R.id.container);
                    containerView.setVisibility(View.INVISIBLE);
                    Handler handler = new Handler();
                    handler.postDelayed(new SwitchTask(this.activity, containerView,22), AppSettings.qualityLevel.equals("ultra") ? 3000 : 1000);
                } else {
                    NameWallpaperActivity.saveWallpaperBitmap(this.activity,this.activity.container, false);
                    return;
                }
                return;
            case 3:
                // The firstLaunch gate lets a reset run only once until ContainerRunnable mode 0
                // sets the flag again 100 ms later.
                if (this.activity.firstLaunch) {
                    this.activity.firstLaunch = false;
                    new Handler().postDelayed(new ContainerRunnable(this.activity,0), 100);
                    InterstitialManager.recordClick();
                    WallpaperSettings backup = this.activity.backupModel;
                    if (backup != null) {
                        // Clearing the touch origin and positionLocked lets ContainerRunnable
                        // modes 2 and 3 apply the model's position again on their next run.
                        this.activity.lastTouchX = 0.0f;
                        this.activity.lastTouchY = 0.0f;
                        this.activity.positionLocked = false;
                        NameWallpaperActivity.initNameView(this.activity,backup);
                        // The edited model is replaced too, so later edits, the saved design and
                        // the posted position step start from the first-loaded style.
                        this.activity.textModel = backup.copy();
                    } else {
                        // With no backup yet, which happens if ContainerRunnable mode 1 never
                        // finished, only an error toast is shown.
                        WallpaperUtils.showToast(this.activity.getApplicationContext(), this.activity.getString(R.string.error));
                    }
                    return;
                }
                return;
            case 4:
                InterstitialManager.recordClick();
                this.activity.editNameDialog.cancel();
                // requireNonNull throws if the field returns null text. The dialog is cancelled
                // first, but its views can still be read.
                String text = Objects.requireNonNull(((TextInputEditText) this.activity.editNameDialog.findViewById(R.id.edit_text)).getText()).toString();

                this.activity.textModel.setText(text);
                // The text is padded once and then given to the fill, stroke and shadow views, so
                // all three layers show the same string.
                this.activity.padTextWithSpaces();
                this.activity.nameTextView.setText(this.activity.textModel.getText());
                this.activity.strokeTextView.setText(this.activity.textModel.getText());
                this.activity.shadowTextView.setText(this.activity.textModel.getText());
                // The gradient or texture fill is rebuilt for the new text's bounds.
                this.activity.dispatch(20, null);
                return;
            case 5:
                // The animation runs only while the panel is visible, so hidden panels are not
                // animated out again.
                if (this.activity.optionContainer.getVisibility() == View.VISIBLE) {
                    NameWallpaperActivity.animateOptionsOut(activity);
                }
                return;
            default:
                // Any mode above 5 behaves like mode 5.
                if (this.activity.optionContainer.getVisibility() == View.VISIBLE) {
                    NameWallpaperActivity.animateOptionsOut(activity);
                }
        }
    }
}
