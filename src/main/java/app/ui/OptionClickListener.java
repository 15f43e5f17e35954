/*
 * A single click listener class serves the rating dialog and many list adapters, with type picking
 * the behaviour. context, target and holder are cast on each click to what that case expects. Most
 * list cases follow one path: they read the clicked row's adapter position, pick that item from
 * the adapter (skipping a header row where the index is offset by one), report it to the adapter's
 * context through ActivityCallback.dispatch with an event id, then restyle the row and play the
 * click animation. Adapters that track a selection keep selectedPosition; the new row is restyled
 * in place and the old row is rebound with notifyItemChanged.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.Resources.Theme;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

import app.edge.ui.BackgroundImageAdapter;
import app.edge.ui.BackgroundImageHolder;
import app.edge.ui.BlendModeAdapter;
import app.edge.ui.ColorSwatchHolder;
import app.edge.ui.ColorPickerAdapter;
import app.edge.ui.FontAdapter;
import app.edge.ui.FontNameHolder;
import app.edge.ui.GradientAdapter;
import app.edge.ui.GradientHolder;
import app.edge.ui.GradientListAdapter;
import app.edge.ui.IconNameAdapter;
import app.edge.ui.ImageWithDeleteHolder;
import app.edge.ui.NameOptionAdapter;
import app.edge.ui.StyleItemHolder;
import app.edge.ui.TextItemHolder;
import app.edge.ui.TextureAdapter;
import app.edge.ui.ThumbnailHolder;
import app.utils.WallpaperUtils;
import callbacks.ActivityCallback;
import name.wallpaper.live.edgelighting.R;
import name.wallpaper.live.edgelighting.SetWallpaperActivity;
import oss.licenses.client.DeferredTask;

public final class OptionClickListener implements View.OnClickListener {
  public final int type;
  /**
   * These fields are untyped so one class can serve every case. A value of the wrong type for its
   * case throws ClassCastException when clicked.
   */
  public final Object context;
  public final Object target;
  public final Object holder;

  public OptionClickListener(
      final Object context,
      final Object target,
      final Object holder,
      final int type
      ) {
    this.type = type;
    this.context = context;
    this.target = target;
    this.holder = holder;
  }

  @Override
  public final void onClick(View view) {
    switch (type) {
      case 0: {
        SetWallpaperActivity activity = (SetWallpaperActivity) context;
        AppCompatRatingBar ratingBar = (AppCompatRatingBar) target;
        Dialog ratingDialog = (Dialog) holder;
        // The cast truncates, so a 4.5 rating counts as 4. Zero shakes the bar and keeps the
        // dialog open, 1 to 4 only close the dialog, and 5 also runs WallpaperTaskRunnable in mode
        // 2.
        float rating = ratingBar.getRating();
        int ratingValue = (int) rating;

        if (ratingValue == 0) {
          ratingBar.startAnimation(
              AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.shake));
        } else {
          ratingDialog.cancel();
          if (ratingValue >= 5) {
            activity.runOnUiThread(new WallpaperTaskRunnable(activity, 2));
          }
        }
        break;
      }

      case 1: {
        RecyclerView.ViewHolder itemViewHolder = (RecyclerView.ViewHolder) target;
        NameOptionAdapter adapterRef = (NameOptionAdapter) context;
        StyleItemHolder holder = (StyleItemHolder) this.holder;

        // Row 0 always dispatches event 5 and leaves the selection alone. Other rows dispatch only
        // when they differ from selectedPosition, so tapping the selected row again does nothing.
        if (itemViewHolder.getAdapterPosition() == 0) {
          Object rawContext = adapterRef.context;
          ActivityCallback callback = (ActivityCallback) rawContext;
          callback.dispatch(5, itemViewHolder.getAdapterPosition());
        } else {
          NameOptionAdapter adapter = adapterRef;
          if (adapter.selectedPosition != itemViewHolder.getAdapterPosition()) {
            Object rawContext = adapter.context;
            Context ctx = (Context) rawContext;
            ActivityCallback callback = (ActivityCallback) rawContext;
            callback.dispatch(5, itemViewHolder.getAdapterPosition());

            // The new row is styled here directly, while the old row gets its unselected look back
            // when notifyItemChanged(oldPosition) makes the adapter rebind it.
            View itemView = holder.itemView;
            Resources resources = ctx.getResources();

            int backgroundRes = R.drawable.item_vertical_selected_bg;
            Theme theme = null;

            Drawable selectedBackground = ResourcesCompat.getDrawable(
                resources,
                backgroundRes,
                theme
            );

            itemView.setBackground(selectedBackground);

            View itemView2 = holder.itemView;
            ViewGroup.LayoutParams lp = itemView2.getLayoutParams();
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) lp;

            // The selected row gets an 8 dp bottom margin and no top margin.
            Context appCtx = ctx.getApplicationContext();
            float marginDp = 8.0F;
            {
              int marginValue = (int) WallpaperUtils.dpToPx(appCtx, marginDp);
              params.bottomMargin = marginValue;
            }

            View itemView3 = holder.itemView;
            ViewGroup.LayoutParams lp2 = itemView3.getLayoutParams();
            RecyclerView.LayoutParams params2 = (RecyclerView.LayoutParams) lp2;

            params2.topMargin = 0;

            // selectedPosition is updated before the notify, so the rebind of the old row already
            // sees the new selection.
            int oldPosition = adapter.selectedPosition;
            int newPosition = itemViewHolder.getAdapterPosition();
            adapter.selectedPosition = newPosition;

            adapter.notifyItemChanged(oldPosition);
          }
        }
        break;
      }

      // This has the same selection rules as case 1, but the highlight is a gradient background,
      // the selectedTextColor label and a white icon tint instead of margin changes.
      case 2: {
        RecyclerView.ViewHolder itemViewHolder = (RecyclerView.ViewHolder) target;
        NameOptionAdapter adapterRef = (NameOptionAdapter) context;
        StyleItemHolder holder = (StyleItemHolder) this.holder;

        if (itemViewHolder.getAdapterPosition() == 0) {
          Object rawContext = adapterRef.context;
          ActivityCallback callback = (ActivityCallback) rawContext;
          callback.dispatch(5, itemViewHolder.getAdapterPosition());
        } else {
          NameOptionAdapter adapter = adapterRef;
          if (adapter.selectedPosition != itemViewHolder.getAdapterPosition()) {
            Object rawContext = adapter.context;
            Context ctx = (Context) rawContext;
            ActivityCallback callback = (ActivityCallback) rawContext;
            callback.dispatch(5, itemViewHolder.getAdapterPosition());

            View itemView = holder.itemView;
            Resources resources = ctx.getResources();

            int backgroundRes = R.drawable.selected_item_gradient;
            Theme theme = null;

            Drawable selectedBackground = ResourcesCompat.getDrawable(
                resources,
                backgroundRes,
                theme
            );

            itemView.setBackground(selectedBackground);

            Resources resources2 = ctx.getResources();
            int colorResId = R.color.selectedTextColor;

            int selectedTextColor = resources2.getColor(colorResId);
            holder.label.setTextColor(selectedTextColor);

            // -1 is opaque white as an ARGB int.
            int iconFilterColor = -1;
            holder.icon.setColorFilter(iconFilterColor);

            int oldPosition = adapter.selectedPosition;
            int newPosition = itemViewHolder.getAdapterPosition();
            adapter.selectedPosition = newPosition;

            adapter.notifyItemChanged(oldPosition);
          }
        }
        break;
      }


      case 3: {
        ColorPickerAdapter adapter = (ColorPickerAdapter) context;
        ColorSwatchHolder viewHolder = (ColorSwatchHolder) holder;

        // Row 0 is not a colour, so rows from 1 upward map to colors[position - 1]. For example,
        // row 3 picks colors[2], which is stored as selectedColor and sent as event 3.
        RecyclerView.ViewHolder contextHolder = (RecyclerView.ViewHolder) target;

        int[] colorsArray = adapter.colors;
        int currentPosition = contextHolder.getAdapterPosition();
        int selectedColor = colorsArray[currentPosition - 1];

        adapter.selectedColor = selectedColor;

        ActivityCallback hostActivity = (ActivityCallback) adapter.context;
        hostActivity.dispatch(3, selectedColor);

        View itemView = viewHolder.itemView;
        WallpaperUtils.playClickAnimation(adapter.context, itemView);
        break;
      }

      case 4: {
        RecyclerView.ViewHolder eventHolder = (RecyclerView.ViewHolder) target;
        GradientAdapter adapter = (GradientAdapter) context;
        GradientHolder thumbnailHolder = (GradientHolder) holder;

        // The gradient list is offset by one row like the colour picker, so row 2 sends gradient 1
        // as event 4.
        int position = eventHolder.getAdapterPosition() - 1;
        List<?> gradientList = adapter.colors;
        int[] selectedGradient = (int[]) gradientList.get(position);

        Object rawContext = adapter.context;
        ActivityCallback callback = (ActivityCallback) rawContext;
        int callbackType = 4;
        callback.dispatch(callbackType, selectedGradient);

        View itemView = thumbnailHolder.itemView;
        Context ctx = adapter.context;
        WallpaperUtils.playClickAnimation(ctx, itemView);
        break;
      }

      case 5: {
        RecyclerView.ViewHolder eventHolder = (RecyclerView.ViewHolder) target;
        BackgroundImageAdapter adapter = (BackgroundImageAdapter) context;
        BackgroundImageHolder viewHolder = (BackgroundImageHolder) holder;

        int callbackId = 10;
        Object rawContext = adapter.context;
        ActivityCallback activityCallback = (ActivityCallback) rawContext;

        // Images are indexed without an offset, and the chosen entry is sent as event 10.
        int position = eventHolder.getAdapterPosition();
        Object selectedImage = adapter.images.get(position);

        activityCallback.dispatch(callbackId, selectedImage);

        View itemView = viewHolder.itemView;
        Context ctx = adapter.context;
        WallpaperUtils.playClickAnimation(ctx, itemView);
        break;
      }

      case 6: {
        String path = (String) target;
        BackgroundImageAdapter adapter = (BackgroundImageAdapter) context;
        RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) holder;

        // The row is removed even when File.delete fails, since its result is not checked. Both
        // position reads happen before the removal is notified, so they return the same index. The
        // path is then sent as event 44.
        new File(path).delete();

        List<?> images = adapter.images;
        int position = viewHolder.getAdapterPosition();
        images.remove(position);

        int removedPosition = viewHolder.getAdapterPosition();
        adapter.notifyItemRangeRemoved(removedPosition, 1);

        Object callbackTarget = adapter.context;
        ActivityCallback callback = (ActivityCallback) callbackTarget;
        int callbackId = 44;
        callback.dispatch(callbackId, path);
        break;
      }

      case 7: {
        BlendModeAdapter adapter = (BlendModeAdapter) context;
        TextItemHolder viewHolder = (TextItemHolder) holder;
        RecyclerView.ViewHolder eventViewHolder = (RecyclerView.ViewHolder) target;

        ActivityCallback callback = (ActivityCallback) adapter.context;
        int callbackId = 16;
        int position = eventViewHolder.getAdapterPosition();

        // Event 16 is dispatched on every tap, including a tap on the row that is already
        // selected. Only a change of row updates the highlight.
        callback.dispatch(callbackId, position);

        int selectedPosition = adapter.selectedPosition;
        int newPosition = eventViewHolder.getAdapterPosition();

        if (selectedPosition != newPosition) {
          int oldPosition = adapter.selectedPosition;
          int updatedPosition = eventViewHolder.getAdapterPosition();
          adapter.selectedPosition = updatedPosition;

          adapter.notifyItemChanged(oldPosition);

          View label = viewHolder.label;
          Context ctx = adapter.context;
          Resources resources = ctx.getResources();

          int drawableResId = R.drawable.selected_container_for_white_text;
          Theme theme = null;

          Drawable backgroundDrawable = ResourcesCompat.getDrawable(
              resources,
              drawableResId,
              theme
          );

          label.setBackground(backgroundDrawable);

          int textColor = -1;
          viewHolder.label.setTextColor(textColor);

          View playAnimationView = viewHolder.itemView;
          Context animationContext = adapter.context;
          WallpaperUtils.playClickAnimation(animationContext, playAnimationView);
        }
        break;
      }

      case 8: {
        RecyclerView.ViewHolder eventHolder = (RecyclerView.ViewHolder) target;
        TextureAdapter adapter = (TextureAdapter) context;
        ImageWithDeleteHolder viewHolder = (ImageWithDeleteHolder) holder;

        ActivityCallback callback = (ActivityCallback) adapter.context;
        int callbackId = 17;

        // Textures are indexed without an offset, and the chosen entry is sent as event 17.
        int position = eventHolder.getAdapterPosition();
        List<?> textureList = adapter.textures;
        Object selectedTexture = textureList.get(position);

        callback.dispatch(callbackId, selectedTexture);

        View itemView = viewHolder.itemView;
        Context animationContext = adapter.context;
        WallpaperUtils.playClickAnimation(animationContext, itemView);
        break;
      }

      case 9: {
        TextureAdapter adapter = (TextureAdapter) context;
        RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) holder;
        String path = (String) target;

        // This works like the background image delete, but on the texture list, and sends the path
        // as event 45.
        new File(path).delete();

        List<?> textures = adapter.textures;
        int position = viewHolder.getAdapterPosition();
        textures.remove(position);

        int removedPosition = viewHolder.getAdapterPosition();
        adapter.notifyItemRangeRemoved(removedPosition, 1);

        Object callbackContext = adapter.context;
        ActivityCallback callback = (ActivityCallback) callbackContext;
        int callbackFlag = 45;
        callback.dispatch(callbackFlag, path);
        break;
      }

      case 10: {
        FontAdapter adapter = (FontAdapter) context;
        FontNameHolder viewHolder = (FontNameHolder) holder;
        RecyclerView.ViewHolder targetViewHolder = (RecyclerView.ViewHolder) target;

        ActivityCallback callback = (ActivityCallback) adapter.context;
        int eventType = 0;
        int position = targetViewHolder.getAdapterPosition();
        Object font = adapter.fonts.get(position);

        // The font is dispatched as event 0 before the selection check, so tapping the selected
        // font sends it again without restyling.
        callback.dispatch(eventType, font);

        int currentSelected = adapter.selectedPosition;
        RecyclerView.ViewHolder target2 = targetViewHolder;
        int newPosition = target2.getAdapterPosition();

        if (currentSelected != newPosition) {
          {
            int oldSelected = adapter.selectedPosition;
            int updatedPosition = targetViewHolder.getAdapterPosition();
            adapter.selectedPosition = updatedPosition;

            adapter.notifyItemChanged(oldSelected);
          }

          View name = viewHolder.textView;
          Context ctx = adapter.context;
          Resources resources = ctx.getResources();

          int drawableResId = R.drawable.selected_container_for_white_text;
          Theme theme = null;

          Drawable backgroundDrawable = ResourcesCompat.getDrawable(
              resources,
              drawableResId,
              theme
          );

          name.setBackground(backgroundDrawable);

          int textColor = -1;
          viewHolder.textView.setTextColor(textColor);

          View itemView = viewHolder.itemView;
          Context animationContext = adapter.context;
          WallpaperUtils.playClickAnimation(animationContext, itemView);
        }
        break;
      }


      case 11: {
        RecyclerView.ViewHolder eventHolder = (RecyclerView.ViewHolder) target;
        GradientListAdapter adapter = (GradientListAdapter) context;
        GradientHolder holder = (GradientHolder) this.holder;

        // The gradient list is offset by one row, and the chosen colours are sent as event 2.
        int position = eventHolder.getAdapterPosition() - 1;
        List<?> gradients = adapter.gradients;
        int[] selectedGradient = (int[]) gradients.get(position);

        Context ctx = adapter.context;

        ActivityCallback callback = (ActivityCallback) ctx;
        int callbackType = 2;
        callback.dispatch(callbackType, selectedGradient);

        View itemView = holder.itemView;
        WallpaperUtils.playClickAnimation(ctx, itemView);
        break;
      }

      case 12: {
        IconNameAdapter adapter = (IconNameAdapter) context;
        StyleItemHolder holder = (StyleItemHolder) this.holder;
        RecyclerView.ViewHolder targetHolder = (RecyclerView.ViewHolder) target;

        // selectable works as a debounce. The first tap clears it and posts DeferredTask 23 to run
        // 200 ms later on the current thread's looper, and taps inside that window are ignored.
        boolean isSelectable = adapter.selectable;
        if (isSelectable) {
          adapter.selectable = false;

          // re-enables selection after a short delay
          Handler handler = new Handler();
          Runnable runnable = new DeferredTask(23, adapter);
          long delay = 200L;
          handler.postDelayed(runnable, delay);

          int position = targetHolder.getAdapterPosition();
          int firstItem = 0;
          Context ctx = adapter.context;

          if (position == firstItem) {
            ActivityCallback callback = (ActivityCallback) ctx;
            int callbackId = 5;
            int adapterPosition = targetHolder.getAdapterPosition();
            callback.dispatch(callbackId, adapterPosition);
          } else {
            // After the debounce, this follows the same selection and margin rules as case 1.
            int selectedPosition = adapter.selectedPosition;
            int currentPosition = targetHolder.getAdapterPosition();
            boolean isDifferentSelection = selectedPosition != currentPosition;

            if (isDifferentSelection) {
              ActivityCallback callback = (ActivityCallback) ctx;
              int callbackId = 5;
              int adapterPosition = targetHolder.getAdapterPosition();
              callback.dispatch(callbackId, adapterPosition);

              View itemView = holder.itemView;
              Resources resources = ctx.getResources();

              int backgroundResId = R.drawable.item_vertical_selected_bg;
              Theme theme = null;

              Drawable drawable = ResourcesCompat.getDrawable(
                  resources,
                  backgroundResId,
                  theme
              );

              itemView.setBackground(drawable);

              View itemView2 = holder.itemView;
              ViewGroup.LayoutParams lp = itemView2.getLayoutParams();
              RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) lp;

              Context appContext = ctx.getApplicationContext();
              float dpValue = 8.0F;

              int margin = (int) WallpaperUtils
                  .dpToPx(appContext, dpValue);

              params.bottomMargin = margin;

              View itemView3 = holder.itemView;
              ViewGroup.LayoutParams lp2 = itemView3.getLayoutParams();
              RecyclerView.LayoutParams params2 = (RecyclerView.LayoutParams) lp2;

              params2.topMargin = 0;

              int secondPosition = 13;
              int positionCheck = targetHolder.getAdapterPosition();
              if (positionCheck != secondPosition) {
                targetHolder.getAdapterPosition();
              }

              int previousSelected = adapter.selectedPosition;
              int updatedSelected = targetHolder.getAdapterPosition();

              adapter.selectedPosition = updatedSelected;
              adapter.notifyItemChanged(previousSelected);
            }
          }
        }
        break;
      }

      default: {
        RecyclerView.ViewHolder eventHolder = (RecyclerView.ViewHolder) target;
        ColorPickerAdapter adapter = (ColorPickerAdapter) context;
        ThumbnailHolder viewHolder = (ThumbnailHolder) holder;
        // This mirrors case 3 with a ThumbnailHolder and event 1; rows from 1 upward map to
        // colors[position - 1].
        int[] colorArray = adapter.colors;
        int position = eventHolder.getAdapterPosition();
        int selectedColor = colorArray[position - 1];
        adapter.selectedColor = selectedColor;
        Object rawContext = adapter.context;
        ActivityCallback callback = (ActivityCallback) rawContext;
        int callbackCode = 1;
        callback.dispatch(callbackCode, selectedColor);
        View itemView = viewHolder.itemView;
        Context contextRef = adapter.context;
        WallpaperUtils.playClickAnimation(contextRef, itemView);
        break;
      }

    }
  }
}
