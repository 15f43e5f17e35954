/*
 * Shows a picker tile at position 0 followed by one swatch per colour, so colour i sits at
 * position i plus 1. The header is painted with selectedColor and opens the picker through
 * PickerActionListener. Swatches pass clicks to OptionClickListener with code 3 in mode 0, or with
 * code 13 otherwise. A colour that arrives through onColorSelected becomes selectedColor, the
 * header is rebound and the hosting context is told.
 */
package app.edge.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;

import name.wallpaper.live.edgelighting.R;
import android.view.ViewGroup;
import app.ui.OptionClickListener;
import callbacks.ActivityCallback;
import callbacks.ColorListener;

public final class ColorPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ColorListener {
    /**
     * Colour painted on the header tile; it starts as red and changes only in onColorSelected.
     */
    public int selectedColor = Color.RED;
    public final Context context;
    /**
     * The dialog and picker view are not assigned in this class; onColorSelected cancels the
     * dialog only if it is set and showing.
     */
    public Dialog dialog;
    public ColorPickerView colorPicker;
    public final int[] colors;
    /**
     * A value of 0 selects ColorSwatchHolder swatches and dispatch code 3; any other value selects
     * ThumbnailHolder swatches and code 1.
     */
    public final int mode;

    public ColorPickerAdapter(int mode, Context context, int[] colors) {
        this.mode = mode;
        this.colors = colors;
        this.context = context;
    }

    @Override
    public final void onColorSelected(int color) {
        // The context must implement ActivityCallback or the cast throws. Any open dialog is
        // cancelled first, then mode 0 reports code 3 and every other mode reports code 1.
        // The header tile is rebound so it shows the new colour.
        switch (this.mode) {
            case 0:
                Dialog dialog = this.dialog;
                if (dialog != null && dialog.isShowing()) {
                    this.dialog.cancel();
                }
                this.selectedColor = color;
                notifyItemChanged(0);
                ((ActivityCallback) this.context).dispatch(3, color);
                return;
            default:
                Dialog currentDialog = this.dialog;
                if (currentDialog != null && currentDialog.isShowing()) {
                    this.dialog.cancel();
                }
                this.selectedColor = color;
                notifyItemChanged(0);
                ((ActivityCallback) this.context).dispatch(1, color);
                return;
        }
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                // One extra slot holds the header: 8 colours give 9 items in either mode.
                return this.colors.length + 1;
            default:
                return this.colors.length + 1;
        }
    }

    @Override
    public final int getItemViewType(int position) {
        switch (this.mode) {
            case 0:
                // Position 0 is type 0, the picker header; every later position is type 1, a
                // swatch.
                return position != 0 ? 1 : 0;
            default:
                return position != 0 ? 1 : 0;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int mode = this.mode;
        int[] colors = this.colors;
        switch (mode) {
            case 0:
                if (getItemViewType(position) == 0) {
                    ImageItemHolder colorPickerHeaderHolder = (ImageItemHolder) holder;
                    colorPickerHeaderHolder.picker.setOnClickListener(new PickerActionListener(this, 0));
                    colorPickerHeaderHolder.picker.setBackgroundColor(this.selectedColor);
                    return;
                }
                ColorSwatchHolder colorHolder = (ColorSwatchHolder) holder;
                // Subtract one to skip the header: position 3 shows colors[2].
                int color = colors[holder.getAdapterPosition() - 1];
                colorHolder.colorView.setBackgroundColor(color);
                colorHolder.colorView.setOnClickListener(new OptionClickListener(this, holder, colorHolder, 3));
                return;
            default:
                if (getItemViewType(position) == 0) {
                    ImageItemHolder imageItemHolder = (ImageItemHolder) holder;
                    imageItemHolder.picker.setOnClickListener(new PickerActionListener(this, 0));
                    imageItemHolder.picker.setBackgroundColor(this.selectedColor);
                    return;
                }
                // Outside mode 0 the swatch holder is a ThumbnailHolder, though it inflates the
                // same item_color layout; both show the colour as the image view's background.
                ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
                int thumbnailColor = colors[holder.getAdapterPosition() - 1];
                thumbnailHolder.imageView.setBackgroundColor(thumbnailColor);
                thumbnailHolder.imageView.setOnClickListener(new OptionClickListener(this, holder, thumbnailHolder, 13));
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        switch (this.mode) {
            case 0:
                // viewType comes from getItemViewType, so 0 always means the header layout.
                return viewType == 0 ? new ImageItemHolder(LayoutInflater.from(this.context).inflate(R.layout.layout_color_picker, recyclerView, false)) : new ColorSwatchHolder(LayoutInflater.from(this.context).inflate(R.layout.item_color, recyclerView, false));
            default:
                return viewType == 0 ? new ImageItemHolder(LayoutInflater.from(this.context).inflate(R.layout.layout_color_picker, recyclerView, false)) : new ThumbnailHolder(LayoutInflater.from(this.context).inflate(R.layout.item_color, recyclerView, false));
        }
    }
}
