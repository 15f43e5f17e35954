/*
 * Editor screen where the user styles a short name over a background and then applies it as a live
 * wallpaper. A horizontal option list opens one editing panel at a time in option_container or,
 * for the text itself, a dialog, and those panels report each choice back through dispatch as an
 * item code plus a value. dispatch writes the value into the shared textStyle and updates nameText
 * or backgroundImage, and layout-dependent work is posted as a LedNameLayoutRunnable. The text
 * view can be dragged, each move is recorded in onPositionChanged, and applyLiveWallpaper hands
 * NameLiveWall to the system chooser.
 */
package name.wallpaper.live.edgelighting;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DraggableView;
import com.google.android.gms.internal.measurement.ResultRewardCallback;
import com.google.android.material.textfield.TextInputEditText;

import app.base.BaseActivity;
import app.blend.BackgroundMode;
import app.blend.NamedValue;
import app.blend.TextStyle;
import callbacks.ActivityCallback;
import app.edge.ui.NameOptionAdapter;
import androidx.activity.result.contract.ActivityResultContracts;
import app.settings.ui.ColorListFragment;
import app.settings.ui.FontListFragment;
import app.settings.ui.GradientListFragment;
import app.settings.ui.GradientPickerFragment;
import app.settings.ui.SeekBarFragment;
import app.settings.ui.SpeedFragment;
import app.sticky.StickyListener;
import app.sticky.StickyLongPressListener;
import app.sticky.StickyMode;
import app.ui.LedNameClickListener;
import app.ui.LedNameLayoutRunnable;
import app.utils.WallpaperUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class LedNameActivity extends BaseActivity implements ActivityCallback, StickyListener {

    /**
     * Display size in pixels, filled in onCreate; screenHeight also counts any part of the real
     * display that lies outside the app window.
     */
    public float screenHeight = 0;
    public float screenWidth = 0;

    public TextView nameText;
    /** The same view as nameText, under the name LedNameLayoutRunnable and LedNameClickListener use. */
    public TextView textView;
    public Matrix matrix;
    public LinearGradient gradient;
    public TextStyle textStyle;
    public FrameLayout container;
    public ImageView backgroundImage;
    public Dialog editDialog;
    /**
     * Not assigned anywhere in this class, so every use here checks it for null first.
     */
    public ValueAnimator animator;


    /**
     * Item code of the most recent dispatch call, stored before any branching so codes that change
     * nothing else are still kept; -1 until the first call.
     */
    public int callbackCode = -1;
    public int textX = 0;
    public int textY = 0;
    public float ratioHeight = 0;
    public float ratioWidth = 0;
    public Thread thread;

    /**
     * Registered as a field initializer because registerForActivityResult has to be called before
     * the activity reaches STARTED; dispatch item 19 launches it and the result goes to the
     * ResultRewardCallback built with code 17.
     */
    public final ActivityResultLauncher<Intent> fontPicker = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultRewardCallback(17, this));

    /**
     * Returns "success" once the chooser was started, "Error" when clearing the current wallpaper
     * throws IOException, and a not-supported message when no activity handles the chooser intent;
     * finishEditing shows any text other than "success" as a toast.
     */
    public static String applyLiveWallpaper(Activity activity) {
        Intent intent;
        try {
            intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
            // The extra names the component the system chooser should offer, here this app's
            // NameLiveWall service.
            intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(activity, NameLiveWall.class));
            try {
                activity.startActivity(intent);
                // The current wallpaper is cleared only once the picker has been started, so it
                // stays as it was if no activity handles the intent.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    WallpaperManager.getInstance(activity).clear();
                }
                return "success";
            } catch (ActivityNotFoundException ignored) {
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "Error";
        } catch (ActivityNotFoundException ignored) {
        }
        // Reached only when starting the chooser threw ActivityNotFoundException.
        return "Live wallpaper not supported by this device. Please use image wallpaper.";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_led_name);

        // Seven labels share one icon, and their order matches the indices openPanel handles: 0 is
        // the text dialog and 1 to 6 are the option fragments.
        String[] labels = { "Text", "Fonts", "Text colors", "Size", "Speed", "Background color", "Background gradient"};
        ArrayList<NamedValue> namedValues = new ArrayList<>();
        for (String label : labels) {
            NamedValue namedValue = new NamedValue(label, R.drawable.background_image_icon);
            namedValues.add(namedValue);
        }

        RecyclerView recyclerView = this.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter( new NameOptionAdapter(1, this, namedValues));
        // The font list fills option_container from the start, before the user picks any option.
        this.openPanel( 1);
        this.findViewById(R.id.next).setOnClickListener(new LedNameClickListener(this , 0));
        this.nameText = this.findViewById(R.id.textView);
        this.textView = this.nameText;
        TextView targetView = this.nameText;
        StickyMode stickyMode = StickyMode.NON_STICKY;
        // This activity becomes the drag helper's listener, the StickyListener whose
        // onPositionChanged records where the text was dragged.
        targetView.setOnLongClickListener(new StickyLongPressListener(this));
        DraggableView dragHelper = new DraggableView();
        dragHelper.view = targetView;
        dragHelper.animated = true;
        dragHelper.stickyMode = stickyMode;
        dragHelper.enableDrag();
        dragHelper.animated = true;
        dragHelper.enableDrag();
        dragHelper.listener = this;
        dragHelper.enableDrag();
        dragHelper.enableDrag();
        this.findViewById(R.id.textView).setOnClickListener(new LedNameClickListener(this, 1));
        // Both getMetrics calls give the app window height, while getRealMetrics gives the whole
        // display and the difference is added back. Example: a 2220 px window on a 2340 px display
        // gives extraHeight 120 and screenHeight 2340; when the two are equal, extraHeight is 0.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int heightPixels = metrics.heightPixels;
        DisplayMetrics appMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(appMetrics);
        int extraHeight = appMetrics.heightPixels;
        DisplayMetrics realMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(realMetrics);
        int realHeight = realMetrics.heightPixels;
        // extra height of the real display (e.g. the navigation bar)
        if(realHeight > extraHeight) {
            extraHeight = realHeight - extraHeight;
        }
        else {
            extraHeight = 0;
        }
        this.screenHeight = (heightPixels + extraHeight);
        this.screenWidth = metrics.widthPixels;

        // Defaults before any choice: size 80 text split over two lines.
        this.textStyle = new TextStyle();
        this.textStyle.textSize = 80.0f;
        this.textStyle.text = "My\nName";
        this.nameText = this.findViewById(R.id.textView);
        this.matrix = new Matrix();
        textStyle.positionX = (int) this.screenHeight;
        textStyle.positionY = (int) this.screenWidth;

        this.container = this.findViewById(R.id.container);
        this.backgroundImage = this.findViewById(R.id.background_image);
        // Posted so LedNameLayoutRunnable in mode 1 runs later from the message queue once the
        // container is attached, the usual point at which its size is known.
        this.container.post(new LedNameLayoutRunnable(this, 1));
    }

    /**
     * Applies one choice from a panel or dialog. Codes: 0 font file path, 12 text size, 2 text
     * gradient colors, 3 solid background color, 4 background gradient, 5 panel index, 21 speed
     * value, 19 opens the font file picker and 20 redraws the text. Any other code changes only
     * callbackCode.
     */
    @Override
    public final void dispatch(int item, Object content) {
        this.callbackCode = item;
        if(item != 0) {
            if(item != 12) {
                if(item != 2) {
                    if(item != 3) {
                        if(item != 4) {
                            if(item != 5) {
                                if(item != 21) {
                                    switch(item) {
                                        case 19:
                                            Intent intent = new Intent();
                                            // Any app that can return font/ttf content through
                                            // GET_CONTENT may answer, and the result comes back
                                            // through fontPicker.
                                            intent.setType("font/ttf");
                                            intent.setAction("android.intent.action.GET_CONTENT");
                                            this.fontPicker.launch(intent);
                                            return;
                                        case 20:
                                            // only refreshes the text below
                                            break;
                                        default:
                                            return;
                                    }
                                }
                                else {
                                    // The speed panel's value is kept in shadowBlur and used
                                    // directly as the animator duration in milliseconds, so it
                                    // must not be negative, since ValueAnimator.setDuration
                                    // rejects negative values.
                                    this.textStyle.shadowBlur = (Integer) content;
                                    if(animator != null) {
                                        animator.setDuration(this.textStyle.shadowBlur);
                                    }
                                    return;
                                }
                            }
                            else {
                                this.openPanel( (Integer) content);
                                return;
                            }
                        }
                        else {
                            // Only the first two colors build the drawable, so the array needs at
                            // least two entries, although the whole array is stored in textStyle.
                            int[] colors = (int[]) content;
                            this.textStyle.backgroundColorMode = BackgroundMode.Gradient;
                            this.textStyle.backgroundGradient = colors;
                            // TOP_BOTTOM puts the first color at the top edge and the second at
                            // the bottom.
                            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new
                            int[]{colors[0], colors[1]});
                            this.backgroundImage.setImageDrawable(drawable);
                            return;
                        }
                    }
                    else {
                        // The image drawable has to be cleared because a gradient set by code 4
                        // would otherwise be drawn over this background color.
                        this.textStyle.backgroundColor = (Integer) content;
                        this.textStyle.backgroundColorMode = BackgroundMode.Solid;
                        this.backgroundImage.setImageDrawable(null);
                        this.backgroundImage.setBackgroundColor(this.textStyle.backgroundColor);
                        return;
                    }
                }
                else {
                    // Falls through to refreshText below, the same path code 20 takes.
                    this.textStyle.fontGradientColors = (int[]) content;
                }
                this.refreshText();
            }
            else {
                this.textStyle.textSize = (Float) content;
                // This resizes the text, then re-posts the layout runnable the way
                // refreshText does.
                this.nameText.setTextSize(this.textStyle.textSize);
                this.nameText.post(new LedNameLayoutRunnable(this, 0));
                return;
            }
        }
        else {
            // The path is stored even when the file is missing; only an existing file changes the
            // typeface, otherwise the current one stays.
            this.textStyle.fontPath = (String) content;
            String path = textStyle.fontPath;
            if(new File(path).exists()) {
                nameText.setTypeface(Typeface.createFromFile(textStyle.fontPath));
            }
            return;
        }
    }

    @Override
    public void onLongPress(View view) {

    }

    @Override
    public void onPositionChanged(View view) {
        // The dragged view's position in its parent, in pixels and including translation, is kept
        // in the letterSpacing and lineSpacing fields of textStyle.
        this.textStyle.letterSpacing = view.getX();
        this.textStyle.lineSpacing = view.getY();
        Log.d("AnimatedNameLogs", "X: " + textStyle.letterSpacing);
        Log.d("AnimatedNameLogs", "Y: " + textStyle.lineSpacing);

    }

    /**
     * Called by the Next button after the style was stored in the "name_live" preferences: opens
     * the live-wallpaper chooser for NameLiveWall, or tells the user why it cannot.
     */
    public static void finishEditing(LedNameActivity activity) {
        String result = applyLiveWallpaper(activity);
        if (!"success".equals(result)) {
            WallpaperUtils.showToast(activity.getApplicationContext(), result);
        }
    }

    /**
     * Reapplies text and size from textStyle, then posts LedNameLayoutRunnable in mode 0 so that
     * work runs from the message queue after this call returns rather than inside it.
     */
    public final void refreshText() {
        this.nameText.setText(this.textStyle.text);
        this.nameText.setTextSize(this.textStyle.textSize);
        this.nameText.post(new LedNameLayoutRunnable(this, 0));
    }

    /**
     * Index 0 shows the text dialog, 1 to 6 replace the fragment in option_container, and any
     * other index does nothing.
     */
    public final void openPanel(int index) {
        if(index == 0) {
            // Built only once and reused afterwards; every call refills the edit field with the
            // current text before showing the dialog.
            if(this.editDialog == null) {
                this.editDialog = new Dialog(this);
                this.editDialog.setContentView(R.layout.edit_name_dialog);
                this.editDialog.getWindow().setBackgroundDrawable(WallpaperUtils.transparentDrawable);
                this.editDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                this.editDialog.findViewById(R.id.done).setOnClickListener(new LedNameClickListener(this, 2));
                this.editDialog.findViewById(R.id.close).setOnClickListener(new com.google.android.material.datepicker.CloseClickListener( 6, this));
                // The alignment controls have no use here, so they are hidden as in AnimatedNameActivity.
                this.editDialog.findViewById(R.id.alignment).setVisibility(View.INVISIBLE);
                this.editDialog.findViewById(R.id.left).setVisibility(View.INVISIBLE);
                this.editDialog.findViewById(R.id.center).setVisibility(View.INVISIBLE);
                this.editDialog.findViewById(R.id.right).setVisibility(View.INVISIBLE);
            }
            ((TextInputEditText) this.editDialog.findViewById(R.id.edit_text)).setText(this.nameText.getText());
            this.editDialog.show();
        }
        else {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            Fragment fragment = null;
            if(index == 1) {
                // commitAllowingStateLoss does not throw when called after the state was saved,
                // but the change can then be lost when the activity is restored.
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                fragment = new FontListFragment();
                transaction.replace(R.id.option_container, fragment);
                transaction.commitAllowingStateLoss();
            }
            else if(index == 2) {
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                fragment = new GradientListFragment();
                transaction.replace(R.id.option_container, fragment);
                transaction.commitAllowingStateLoss();
            }
            else if(index == 3) {
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                float textSize = this.textStyle.textSize;
                Bundle args = new Bundle();
                // 12 is the item code that dispatch treats as a text size change.
                args.putInt("id", 12);
                args.putFloat("value", textSize);
                fragment = new SeekBarFragment();
                fragment.setArguments(args);
                transaction.replace(R.id.option_container, fragment);
                transaction.commitAllowingStateLoss();
            }
            else if(index == 4) {
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                // The speed panel starts from shadowBlur, the same field that dispatch code 21
                // writes.
                int selected = textStyle.shadowBlur;
                fragment = new SpeedFragment();
                Bundle args = new Bundle();
                args.putInt("selected", selected);
                fragment.setArguments(args);
                transaction.replace(R.id.option_container, fragment);
                transaction.commitAllowingStateLoss();
            }
            else if(index == 5) {
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                fragment = new ColorListFragment();
                transaction.replace(R.id.option_container, fragment);
                transaction.commitAllowingStateLoss();
            }
            else if(index == 6) {
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                fragment = new GradientPickerFragment();
                transaction.replace(R.id.option_container, fragment);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * The animator is halted while the activity is hidden and continues from the same point in
     * onResume.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if(this.animator != null) {
            this.animator.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if(this.animator != null) {
            this.animator.resume();
        }
    }

    @Override
    public final void onDestroy() {
        // Dismissed before the activity is torn down so that its window is not leaked.
        if(this.editDialog != null) {
            this.editDialog.dismiss();
        }
        super.onDestroy();
    }

}
