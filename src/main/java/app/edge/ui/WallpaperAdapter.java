/*
 * Adapter for a grid of generated wallpapers that mixes design tiles with ad slots.
 * getItemViewType gives type 0 (ad container) to positions listed in adPositions and type 1
 * (design tile) to the rest. A design tile's binding is deferred by 100 ms through
 * TemplateBindTask kind 28. Attached positions are tracked in visiblePositions, and
 * layoutTextViews does nothing for a position that is not in it. adjustTextSize shrinks oversized
 * text and also writes the scaled size back into that item's WallpaperSettings.
 */
package app.edge.ui;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import banner.BannerAdView;
import app.blend.WallpaperSettings;
import name.wallpaper.live.edgelighting.R;
import name.wallpaper.live.edgelighting.WallpaperGenerator;
import ads.NativeAd;
import app.utils.WallpaperUtils;

public final class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final @NonNull List<WallpaperSettings> items;

    public final @NonNull Activity activity;
    public final boolean hideImages;

    /**
     * Positions that show an ad instead of a design; null means no ad slots. getItemCount counts
     * only items, so the item at a listed index is never bound as a design.
     */
    public final @Nullable ArrayList adPositions;
    /**
     * Holds the Integer positions of attached holders. The remove call casts to Integer so that it
     * removes the value and not the element at that index.
     */
    public final @NonNull ArrayList visiblePositions = new ArrayList<>();
    /**
     * Fallback ad: it is used only when nativeAd is null.
     */
    public BannerAdView adView;
    public NativeAd nativeAd;
    /**
     * Created on the first adjustTextSize call and reused after that.
     */
    public Paint paint;

    public WallpaperAdapter(final @NonNull List<WallpaperSettings> items, final @NonNull WallpaperGenerator activity, final boolean hideImages, final @Nullable ArrayList adPositions) {
        this.items = items;
        this.activity = activity;
        this.hideImages = hideImages;
        this.adPositions = adPositions;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup recyclerView, final int viewType) {
        RecyclerView.ViewHolder adapterViewHolder;
        // Any view type other than 1 gets the ad container, with its TemplateView cached in the
        // holder.
        if (viewType == 1) {
            final View view = LayoutInflater.from(activity).inflate(R.layout.item_generated_wallpaper, recyclerView, false);
            adapterViewHolder = new EdgeViewHolder(view);
        } else {
            final LinearLayout view = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.recycler_ad_container, recyclerView, false);
            AdTemplateViewHolder adViewHolder = new AdTemplateViewHolder(view);
            adViewHolder.adContainer = view;
            TemplateView templateView = view.findViewById(R.id.my_template);
            adViewHolder.templateView = templateView;
            adapterViewHolder = adViewHolder;

        }

        return adapterViewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (getItemViewType(position) == 1)

        {
            // The holder is never recycled, so the delayed task posted below always binds into a
            // holder that still belongs to this position.
            holder.setIsRecyclable(false);
            final EdgeViewHolder viewHolder = (EdgeViewHolder) holder;

            if (hideImages) viewHolder.lockIcon.setVisibility(View.GONE);


            else

                viewHolder.lockIcon.setVisibility(View.VISIBLE);

            // A new Handler uses the looper of the binding thread, so the bind task runs on that
            // thread 100 ms later.
            new Handler().postDelayed(new TemplateBindTask(this, viewHolder, holder, 28), 100);
        } else

        {
            Log.d("SKJDF", "AD ITEM" + holder.getAdapterPosition());
            AdTemplateViewHolder adTemplateViewHolder = (AdTemplateViewHolder) holder;


            NativeAd currentNativeAd = nativeAd;
            TemplateView templateView = adTemplateViewHolder.templateView;
            LinearLayout adContainer = adTemplateViewHolder.adContainer;
            // The order is native ad first, then banner. With neither loaded, the slot collapses
            // to height 0 and is hidden.
            if (currentNativeAd != null) {
                Log.d("SKJDF", "adding native");
                templateView.setVisibility(View.VISIBLE);
                templateView.setNativeAd(nativeAd);
                adContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                adContainer.setVisibility(View.VISIBLE);
            } else if (adView != null) {
                Log.d("SKJDF", "adding advioe");
                // A view can have only one parent, so the banner is detached from any earlier
                // container first. That call also clears every other child of that container.
                if (adView.getParent() != null)
                    ((ViewGroup) adView.getParent()).removeAllViews();
                adContainer.removeAllViews();
                adContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                adContainer.setVisibility(View.VISIBLE);
                adContainer.addView(adView);
            } else {
                Log.d("SKJDF", "nmothing loaded");
                templateView.setVisibility(View.GONE);
                adContainer.getLayoutParams().height = 0;
                adContainer.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull final RecyclerView.ViewHolder holder) {
        // The contains check keeps duplicates out. A holder with no position yet is recorded as
        // RecyclerView.NO_POSITION (-1).
        if (!visiblePositions.contains(holder.getAdapterPosition()))
            visiblePositions.add(holder.getAdapterPosition());

    }

    @Override
    public void onViewDetachedFromWindow(@NonNull final RecyclerView.ViewHolder holder) {
        if (visiblePositions.contains(holder.getAdapterPosition()))
            visiblePositions.remove((Integer) holder.getAdapterPosition());

    }

    @Override
    public int getItemViewType(final int position) {

        // For example, with adPositions [3, 10], position 3 returns 0 and position 4 returns 1.
        if (adPositions != null && adPositions.contains(position))
            return 0;
        return 1;

    }


    /**
     * Positions the main, shadow and outline layers by margins inside their container. Before the
     * bottom rule, the text is centred.
     */
    public void layoutTextViews(final int templateId, final TextView loadingText, final int position, final int height, final int width, final int containerHeight, final int containerWidth, final TextView mainText, final TextView shadowText, final TextView outlineText) {
        // A position that is not attached is skipped, so a tile that has scrolled away is not laid
        // out.
        if (!visiblePositions.contains(position))
            return;

        // With containerWidth 400 and width 200 the left margin is 100. With containerHeight 600 and height 100
        // the top margin is 250.
        int leftMargin = (containerWidth - width) / 2;
        int topMargin = containerHeight / 2 - (height / 2);
        // For these cases the text sits near the bottom instead. With containerHeight 600 and height 100,
        // the top margin is 470 for two lines and 400 otherwise.
        if (templateId == 0 || ((templateId == 12) && position == 0) || ((templateId == 12) && position == 1)) {
            // The bottom offset depends on the line count, so the main text must already be laid
            // out when this runs.
            int lineCount = mainText.getLineCount();

            if (lineCount == 2) {
                topMargin = (int) (containerHeight - (height * 1.3));
            } else {
                topMargin = containerHeight - (height * 2);

            }
        }


        // All three layers get the same LayoutParams object, so their margins always match.
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mainText.getLayoutParams();

        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;
        mainText.setLayoutParams(layoutParams);
        shadowText.setLayoutParams(layoutParams);
        outlineText.setLayoutParams(layoutParams);


        loadingText.setVisibility(View.GONE);
        mainText.setVisibility(View.VISIBLE);
        // Shadow and outline are only shown here, never hidden. An earlier state stays when the
        // item lacks them.
        if (items.get(position).isShadowEnabled())
            shadowText.setVisibility(View.VISIBLE);
        if (items.get(position).getTextBorderWidth() > 0)
            outlineText.setVisibility(View.VISIBLE);
    }

    // Shrinks the text proportionally when its measured width exceeds the available frame width.
    public void adjustTextSize(
            final TextView loadingText, final boolean hasShadow, final boolean hasStroke, final int position
            ,
            final String text, final TextView mainText, final TextView shadowText, final TextView outlineText, final float textSize, final String fontPath, final int paddedBoundWidth) {
        // The Paint is reused across calls; without the font file below it measures with the
        // default typeface.
        if (paint == null)
            paint = new Paint();

        paint.setTextSize(textSize);

        // When the font file is missing, the default typeface is used for measuring.
        if (new File(fontPath).exists()) {
            final Typeface typeface = Typeface.createFromFile(new File(fontPath));
            paint.setTypeface(typeface);
        } else {
            paint.setTypeface(null);
        }
        Rect bounds = new Rect();
        // Measures the tight glyph bounds of the whole text, so the width ignores side bearings
        // and advance.
        paint.getTextBounds(text.toCharArray(), 0, text.length(), bounds);
        int textBoundsWidth = bounds.width();

        float frameWidth = WallpaperUtils.pxToDp(activity, paddedBoundWidth);
        float textWidth = textBoundsWidth + WallpaperUtils.dpToPx(activity, 4.0f);
        Log.d("textsizelogs", "frame: " + frameWidth + "  txtwidth " + textWidth + "  postion " + position + (frameWidth < textWidth ? "large " : ""));

        // For example, with frameWidth 300 and textWidth 400: percent is 75, multiplier is 0.75,
        // and a textSize of 40 becomes 30.
        if (textWidth > (frameWidth)) {
            float percent = ((frameWidth / textWidth) * 100);
            float multiplier = (percent / 100f);

            float newSize = multiplier * textSize;
            Log.d("textsizelogs", "percent " + percent);

            Log.d("textsizelogs", "newsize  " + newSize + " oldsizoe " + textSize);

            // The stored size in the settings is scaled by the same factor (a stored 60 becomes
            // 45), so the model matches what is shown.
            float scaledSize = items.get(position).getTextSize() * (multiplier);
            items.get(position).setTextSize(scaledSize);
            // TextView.setTextSize(float) takes scaled pixels (sp). All three layers get the same
            // size so that they stay aligned.
            mainText.setTextSize(newSize);
            outlineText.setTextSize(newSize);
            shadowText.setTextSize(newSize);

        }

        // Views are revealed only after any resize, and the loading label is hidden last.
        mainText.setVisibility(View.VISIBLE);
        if (hasShadow)
            shadowText.setVisibility(View.VISIBLE);
        if (hasStroke)
            outlineText.setVisibility(View.VISIBLE);


        loadingText.setVisibility(View.GONE);

    }

}
