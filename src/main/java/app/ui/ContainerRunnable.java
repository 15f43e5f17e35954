/*
 * Runs one post-layout step for NameWallpaperActivity, chosen by the mode passed in. Mode 0
 * re-enables firstLaunch. Mode 1 sizes the container from its measured height, picks or builds the
 * text model, stores a backup copy, resizes the container and builds the name view. Modes 2 and 3
 * compute how far the text may travel and apply the stored position once. Mode 4 and any other
 * mode center the text. All state lives in the activity's public fields, and modes 2 and 3 read
 * containerWidth, containerHeight and textModel, which mode 1 sets.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import app.blend.WallpaperSettings;
import app.utils.WallpaperUtils;
import com.google.gson.Gson;
import name.wallpaper.live.edgelighting.NameWallpaperActivity;

public final class ContainerRunnable implements Runnable {
    public final NameWallpaperActivity activity;
    public final int mode;
    public ContainerRunnable(NameWallpaperActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                // NameWallClickListener mode 3 clears firstLaunch and posts this mode 100 ms
                // later, so the reset action works again only after that delay.
                activity.firstLaunch = true;
                return;
            case 1:
                // Any exception in this step is swallowed, which leaves the container and model as
                // they were when the failure happened.
                try {
                        Log.d("nameWallTag", "CONTAINER POST");
                        // containerHeight holds the container height and containerWidth the width
                        // derived from it. For example, a height of 1600 on a 2400x1080 screen
                        // gives a factor of 0.667, a width of 720 and scaleFactorY 720/1080 =
                        // 0.667.
                        this.activity.containerHeight = this.activity.container.getHeight();
                        // Casting to float first keeps the division from truncating to 0 when the
                        // container is smaller than the screen.
                        this.activity.scaleFactorX = (float) this.activity.containerHeight / this.activity.screenHeight;
                        this.activity.containerWidth = (int) ((double) this.activity.scaleFactorX * (double) this.activity.screenWidth);
                        // scaleFactorY matches scaleFactorX except for the truncation of
                        // containerWidth to int. It is kept separately so the full-size export in
                        // NameWallClickListener can undo each axis with its own factor.
                        this.activity.scaleFactorY = (float) this.activity.containerWidth / (float) this.activity.screenWidth;
                        Log.d("conwi", "container witdh " + this.activity.containerWidth);
                        Log.d("conwi", "container hneighty " + this.activity.containerHeight);
                        // A fresh launch without a "model" extra places the text at the vertical
                        // middle. Restoring state keeps the current model untouched.
                        if (this.activity.restoringState || this.activity.getIntent().getStringExtra("model") == null) {
                            if (!this.activity.restoringState) {
                                int textHeight = this.activity.nameTextView.getHeight();
                                // With screenHeight 2400 and scaleFactorX 0.667, half the
                                // container is 800. A text height of 100 gives 800 - 50 = 750.
                                // textHeight / 2 is integer division.
                                int positionY = (int) (((double) (this.activity.screenHeight * this.activity.scaleFactorX) / 2.0d) - (double) (textHeight / 2));
                                // The left offset is half the text size, so a size of 60 gives 30.
                                int positionX = (int) (this.activity.textModel.getTextSize() / 2.0f);
                                this.activity.textModel.setPositionX(positionX);
                                this.activity.textModel.setPositionY(positionY);
                            }
                        } else {
                            // The scale is taken from the device size the parsed model was made for
                            WallpaperSettings parsed = new Gson().fromJson(this.activity.getIntent().getStringExtra("model"), WallpaperSettings.class);
                            // The model is scaled by the container-to-device ratios. A model made
                            // for 2400x1080 shown in a 1600x720 container is scaled by 0.667 on
                            // both axes.
                            this.activity.textModel = parsed
                                    .scaledCopy((double) this.activity.containerHeight / parsed.getDeviceHeight(),
                                    (double) this.activity.containerWidth / parsed.getDeviceWidth());

                            // These shadow values are written only while the shadow is off, so
                            // they serve as its starting values if it is switched on. Red is used
                            // on a black background and black otherwise, so the shadow stands out.
                            if (!this.activity.textModel.isShadowEnabled()) {
                                this.activity.textModel.setShadowBlur(4.0f);
                                this.activity.textModel.setShadowX(-6);
                                this.activity.textModel.setShadowY(6);
                                if (this.activity.textModel.getBackgroundColor() == Color.BLACK) {
                                    this.activity.textModel.setShadowColor(Color.RED);
                                } else {
                                    this.activity.textModel.setShadowColor(Color.BLACK);
                                }
                            }
                        }
                        // This backup is taken after scaling and the shadow defaults, and
                        // NameWallClickListener mode 3 restores the design from it.
                        this.activity.backupModel = this.activity.textModel.copy();
                        // The width is containerWidth, the height is MATCH_PARENT (-1), the top
                        // margin is 8 dp and the container is centered.
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.activity.containerWidth, -1);
                        layoutParams.topMargin = (int) WallpaperUtils.dpToPx(this.activity.getApplicationContext(), 8.0f);
                        layoutParams.gravity = Gravity.CENTER;
                        this.activity.container.setLayoutParams(layoutParams);
                        // Padding happens before initNameView, so the view is built from the
                        // padded text.
                        this.activity.padTextWithSpaces();
                        NameWallpaperActivity.initNameView(this.activity,this.activity.textModel);
                } catch (Exception ignored) {
                }
                return;
            case 2:
                // The dot's bounds allow the view to pass the container edge by one dot. A
                // container 720 wide, a view 300 wide and a dot 10 wide give travelLimitX = 720 -
                // 290 = 430.
                Rect bounds = new Rect();
                this.activity.nameTextView.getPaint().getTextBounds(".", 0, 1, bounds);
                this.activity.travelLimitX = this.activity.containerWidth - (this.activity.nameTextView.getWidth() - bounds.width());
                this.activity.travelLimitY = this.activity.containerHeight - (this.activity.nameTextView.getHeight() - bounds.height());
                int gridSize = 10;
                int widthStep = this.activity.nameTextView.getWidth() / gridSize;
                int heightStep = this.activity.nameTextView.getHeight() / gridSize;
                Log.d("edksjd", "con width " + this.activity.containerWidth + " limit hor " + this.activity.travelLimitX);
                Log.d("edksjd", "con h " + this.activity.containerHeight + " limit hor " + this.activity.travelLimitY);
                // The stored position is applied only once. Later runs skip it until
                // positionLocked is cleared, as the reset in NameWallClickListener mode 3 does.
                if (!this.activity.positionLocked) {
                    this.activity.setTextTranslation(this.activity.textModel.getPositionX(), this.activity.textModel.getPositionY());
                    this.activity.positionLocked = true;
                    return;
                }
                return;
            case 3:
                // Same steps as mode 2.
                Rect dotBounds = new Rect();
                this.activity.nameTextView.getPaint().getTextBounds(".", 0, 1, dotBounds);
                this.activity.travelLimitX = this.activity.containerWidth - (this.activity.nameTextView.getWidth() - dotBounds.width());
                this.activity.travelLimitY = this.activity.containerHeight - (this.activity.nameTextView.getHeight() - dotBounds.height());
                int gridSize2 = 10;
                int widthStep2 = this.activity.nameTextView.getWidth() / gridSize2;
                int heightStep2 = this.activity.nameTextView.getHeight() / gridSize2;
                Log.d("edksjd", "con width " + this.activity.containerWidth + " limit hor " + this.activity.travelLimitX);
                Log.d("edksjd", "con h " + this.activity.containerHeight + " limit hor " + this.activity.travelLimitY);
                if (!this.activity.positionLocked) {
                    this.activity.setTextTranslation(this.activity.textModel.getPositionX(), this.activity.textModel.getPositionY());
                    this.activity.positionLocked = true;
                    return;
                }
                return;
            case 4:
                // The sizes are read when this runs, in the order text height, text width,
                // container height, container width.
                activity.centerTextInContainer(activity.nameTextView.getHeight(), activity.nameTextView.getWidth(), activity.container.getHeight(),
                        activity.container.getWidth());
                return;
            // Any mode above 4 behaves like mode 4.
            default:
                activity.centerTextInContainer(activity.nameTextView.getHeight(), activity.nameTextView.getWidth(), activity.container.getHeight(),
                        activity.container.getWidth());
        }
    }
}
