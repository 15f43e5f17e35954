/*
 * Handles clicks on the LED name editor, with one listener class serving three buttons picked by
 * mode. Mode 0 saves the current text style to preferences and ends editing. Mode 1 starts a 0 to
 * 360 value animation if none is held. Any other mode applies the text typed in the edit dialog.
 * Every mode reads and writes public state on the activity (textStyle, ratioHeight, ratioWidth,
 * animator, editDialog, textView), so the activity must set these before a click can arrive.
 */
package app.ui;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

import anim.AnimationUpdateListener;
import app.blend.TextStyle;
import com.google.gson.Gson;
import listener.AnimatorStateListener;
import name.wallpaper.live.edgelighting.LedNameActivity;
import name.wallpaper.live.edgelighting.R;

public final class LedNameClickListener implements View.OnClickListener {
  public final int mode;
  public final LedNameActivity activity;

  public LedNameClickListener(LedNameActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }


  @Override
  public final void onClick(View view) {
    switch (this.mode) {
      case 0: {
        LedNameActivity ref = this.activity;
        SharedPreferences preferences = ref.getSharedPreferences("name_live", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        TextStyle textStyle = ref.textStyle;
        // The on-screen style was scaled by ratioHeight and ratioWidth when it was loaded from the
        // intent, so saving passes the reciprocals to undo that scaling. For example, a
        // ratioHeight of 0.5 gives a factor of 2.0, which brings the saved values back to
        // full-screen terms.
        float inverseHeightRatio = 1.0F / ref.ratioHeight;
        float inverseWidthRatio = 1.0F / ref.ratioWidth;
        TextStyle scaledTextStyle = textStyle.scaledCopy(inverseHeightRatio, inverseWidthRatio);
        String json = gson.toJson(scaledTextStyle);
        // commit() writes synchronously, so the JSON under key "data" is stored before
        // finishEditing runs.
        preferences.edit().putString("data", json).commit();
        LedNameActivity.finishEditing(ref);
        break;
      }

      case 1: {
        LedNameActivity ref = this.activity;
        // The null check means repeated clicks do not stack animators while one is held. The new
        // animator counts integers from 0 to 360 at a linear rate, and its millisecond duration is
        // read from textStyle.shadowBlur.
        if (ref.animator == null) {
          ref.animator = ValueAnimator.ofInt(0, 360);
          ValueAnimator animator = ref.animator;
          animator.setDuration(ref.textStyle.shadowBlur);
          animator = ref.animator;
          TimeInterpolator linearInterpolator = new LinearInterpolator();
          animator.setInterpolator(linearInterpolator);
          animator = ref.animator;
          AnimatorUpdateListener updateListener = new AnimationUpdateListener(4, ref);
          animator.addUpdateListener(updateListener);
          animator = ref.animator;
          animator.start();
          animator = ref.animator;
          Animator.AnimatorListener stateListener = new AnimatorStateListener(10, ref);
          animator.addListener(stateListener);
        }
        break;
      }


      default: {
        LedNameActivity ref = this.activity;
        // The dialog is cancelled before its text is read, and edit_text is still reached through
        // the dialog afterwards.
        ref.editDialog.cancel();
        TextInputEditText editDialogText = ref.editDialog.findViewById(R.id.edit_text);
        Editable textValue = editDialogText.getText();
        // This fails fast with NullPointerException when the field returns no Editable.
        Objects.requireNonNull(textValue);
        String finalTextValue = textValue.toString();

        // The text goes to both the visible view and textStyle.text, so a later save in mode 0
        // carries it.
        ref.textView.setText(finalTextValue);
        ref.textStyle.text = finalTextValue;
        // The gradient is rebuilt for the new text bounds.
        ref.refreshText();
        break;
      }
    }
  }
}
