package app.edge.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import name.wallpaper.live.edgelighting.R;

import app.blend.BackgroundMode;
import app.blend.WallpaperSettings;

import q1.i1_2;

/**
 * Action 0 binds an EdgeAdapter row: target is the adapter, data the holder and view the
 * DeletableEdgeViewHolder. Other actions paint a TextView's glyphs with the image file at path
 * data. Action 1 also requires the adapter's list to be non-null and non-empty.
 */
public final class TemplateBindTask implements Runnable {
    public final int action;
    public final Object target;
    public final Object data;
    public final Object view;
    public TemplateBindTask(Object target, Object data, Object view, int action) {
        this.action=action;
        this.target= target;
        this.data = data;
        this.view = view;
    }

    @Override
    public final void run() {
        int action = this.action;
        Object target = this.target;
        Object data = this.data;
        Object view = this.view;
        switch (action) {
            case 0:
                EdgeAdapter edgeAdapter = (EdgeAdapter) target;
                List items = edgeAdapter.items;
                // This runs later than binding, so it rejects a null list, an empty list, or a
                // holder index past the end.
                if (items != null && items.size() != 0 && edgeAdapter.items.size() > ((i1_2) data).c()) {
                    DeletableEdgeViewHolder deletableEdgeViewHolder = (DeletableEdgeViewHolder) view;
                    ImageView imageView = deletableEdgeViewHolder.backgroundImage;
                    // The recycled row's old image and background are cleared before anything is
                    // drawn.
                    imageView.setImageDrawable(null);
                    imageView.setBackground(null);
                    TextView loadingText = deletableEdgeViewHolder.loadingText;
                    int position = ((i1_2) data).c();
                    WallpaperSettings templatePreference = (WallpaperSettings) edgeAdapter.items.get(((i1_2) data).c());
                    TextView mainText = deletableEdgeViewHolder.text;
                    FrameLayout frameLayout = deletableEdgeViewHolder.container;
                    frameLayout.post(new TextEffectRenderer(edgeAdapter, position, frameLayout, templatePreference, deletableEdgeViewHolder.text, deletableEdgeViewHolder.subText, deletableEdgeViewHolder.shadowText, loadingText, 1));
                    // Backgrounds are applied only to positions in visiblePositions. Other rows
                    // stay cleared.
                    if (edgeAdapter.visiblePositions.contains(position)) {
                        if (templatePreference.getBackgroundColorMode() == BackgroundMode.Solid) {
                            imageView.setBackgroundColor(templatePreference.getBackgroundColor());
                        } else if (templatePreference.getBackgroundColorMode() == BackgroundMode.Gradient) {
                            // The gradient array needs at least two colors; only the first two are
                            // used.
                            imageView.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{templatePreference.getBackgroundGradient()[0], templatePreference.getBackgroundGradient()[1]}));
                        } else if (templatePreference.getBackgroundColorMode() == BackgroundMode.Image) {
                            Glide.with(edgeAdapter.activity.getApplicationContext()).load(templatePreference.getBackgroundImagePath()).into(imageView);
                        }
                        mainText.invalidate();
                    }
                    SaveOrDeleteClickListener deletePhotoClickListener = new SaveOrDeleteClickListener(this,0);
                    deletableEdgeViewHolder.a.setOnClickListener(deletePhotoClickListener);
                    SaveOrDeleteClickListener deletePhotoClickListener1 = new SaveOrDeleteClickListener(this, 1);
                    deletableEdgeViewHolder.deleteButton.setOnClickListener(deletePhotoClickListener1);
                    // When not enabled, the delete button shows a save icon, matching the save
                    // branch of SaveOrDeleteClickListener.
                    if (!edgeAdapter.enabled) {
                        deletableEdgeViewHolder.deleteButton.setImageResource(R.drawable.baseline_save_24);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                try {
                    if (((EdgeAdapter) target).items != null && ((EdgeAdapter) target).items.size() != 0) {
                        // The bitmap is scaled to the TextView's current size, so the view must
                        // already be laid out. An unreadable file or a zero size throws before the
                        // shader is touched, and the text keeps its old look.
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile((String) data), ((TextView) view).getWidth(), ((TextView) view).getHeight(), false);
                        Shader.TileMode tileMode = Shader.TileMode.CLAMP;
                        BitmapShader bitmapShader = new BitmapShader(scaledBitmap, tileMode, tileMode);
                        ((TextView) view).getPaint().setShader(null);
                        ((TextView) view).getPaint().setShader(bitmapShader);
                        ((TextView) view).invalidate();
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            default:
                try {
                    // Same painting as action 1, without checking the adapter's list.
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile((String) data), ((TextView) view).getWidth(), ((TextView) view).getHeight(), false);
                    Shader.TileMode tileMode2 = Shader.TileMode.CLAMP;
                    BitmapShader bitmapShader = new BitmapShader(scaledBitmap, tileMode2, tileMode2);
                    ((TextView) view).getPaint().setShader(null);
                    ((TextView) view).getPaint().setShader(bitmapShader);
                    ((TextView) view).invalidate();
                    return;
                } catch (Exception e) {
                    return;
                }
        }
    }
}
