/*
 * Serves the buttons of the gradient maker screen, with mode choosing the action. Modes 1, 4, 5
 * and 6 open the colour picker for slots 1 to 4 and store that slot in selectedSlot. Mode 2
 * randomizes the colours, mode 3 offers the colour-count menu and mode 0 cancels the picker
 * dialog. Any other mode finishes the work: it saves in the background or returns the colours as
 * the activity result.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import name.wallpaper.live.edgelighting.GradientMakerActivity;
import name.wallpaper.live.edgelighting.R;
import app.interstitial.InterstitialManager;

public final class GradientMakerClickListener implements View.OnClickListener {
    public final int mode;
    public final GradientMakerActivity activity;

    public GradientMakerClickListener(GradientMakerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                this.activity.colorPickerDialog.cancel();
                break;
            case 1:
                GradientMakerActivity.showColorPicker(this.activity, 1);
                InterstitialManager.recordClick();
                this.activity.selectedSlot = 1;
                break;
            case 2:
                this.activity.randomizeColors();
                InterstitialManager.recordClick();
                break;
            case 3:
                // The menu is anchored to colorsButton, and its item listener receives this
                // listener so it can reach the activity.
                PopupMenu popup = new PopupMenu(this.activity, this.activity.colorsButton);
                popup.inflate(R.menu.color_size);
                popup.show();
                popup.setOnMenuItemClickListener(new GradientSizeMenuListener(this));
                break;
            case 4:
                GradientMakerActivity.showColorPicker(this.activity, 2);
                InterstitialManager.recordClick();
                this.activity.selectedSlot = 2;
                break;
            case 5:
                GradientMakerActivity.showColorPicker(this.activity, 3);
                InterstitialManager.recordClick();
                this.activity.selectedSlot = 3;
                break;
            case 6:
                GradientMakerActivity.showColorPicker(this.activity, 4);
                InterstitialManager.recordClick();
                this.activity.selectedSlot = 4;
                break;
            default:
                InterstitialManager.recordClick();
                // When the activity's mode is 0 or above, the gradient is saved here; a negative
                // mode hands the colours back to the screen that started it.
                if (this.activity.mode > -1) {
                    // The progress dialog is built on first use and reused on later clicks.
                    if (this.activity.dialog == null) {
                        this.activity.dialog = new Dialog(this.activity);
                        this.activity.dialog.setContentView(R.layout.progress_dialog);
                    }
                    this.activity.dialog.show();
                    // A new single-thread executor runs WallpaperSaveRunnable off the UI thread;
                    // shutdown lets that one queued task finish and accepts no more.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(new WallpaperSaveRunnable(this.activity, 0));
                    executor.shutdown();
                    break;
                }
                else {
                    Intent intent = new Intent();
                    int[] colors;
                    // colorCount 2 sends two colours and 3 sends three; any other count sends all
                    // four. Example: colorCount 3 gives {firstColor, secondColor, thirdColor}.
                    if (this.activity.colorCount == 2)
                        colors = new int[]{this.activity.firstColor, this.activity.secondColor};
                    else if (this.activity.colorCount == 3)
                        colors = new int[]{this.activity.firstColor, this.activity.secondColor, this.activity.thirdColor};
                    else colors = new int[]{this.activity.firstColor, this.activity.secondColor, this.activity.thirdColor, this.activity.fourthColor};
                    intent.putExtra("colors", colors);
                    this.activity.setResult(Activity.RESULT_OK, intent);
                    this.activity.finish();
                    break;
                }
        }
    }
}
