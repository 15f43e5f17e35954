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

/**
 * Adapter that mixes wallpaper items with ad slots: view type 0 is an ad slot, 1 is a wallpaper
 * item.
 */
public final class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final @NonNull List<WallpaperSettings> items;

    public final @NonNull Activity activity;
    public final boolean hideImages;

    /**
     * Positions that render as ad slots; null means the list has no ads.
     */
    public final @Nullable ArrayList adPositions;
    /**
     * Adapter positions currently attached to the window; layoutTextViews skips any position not
     * in here.
     */
    public final @NonNull ArrayList visiblePositions = new ArrayList<>();
    public BannerAdView adView;
    public NativeAd nativeAd;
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
            // Keeps this holder from being rebound to another position while the delayed task
            // posted below still holds it.
            holder.setIsRecyclable(false);
            final EdgeViewHolder viewHolder = (EdgeViewHolder) holder;

            if (hideImages) viewHolder.lockIcon.setVisibility(View.GONE);


            else

                viewHolder.lockIcon.setVisibility(View.VISIBLE);

            // Runs the bitmap task 100 ms later on the looper of the calling thread, not during
            // this bind.
            new Handler().postDelayed(new TemplateBindTask(this, viewHolder, holder, 28), 100);
        } else

        {
            Log.d("SKJDF", "AD ITEM" + holder.getAdapterPosition());
            AdTemplateViewHolder adTemplateViewHolder = (AdTemplateViewHolder) holder;


            NativeAd currentNativeAd = nativeAd;
            TemplateView templateView = adTemplateViewHolder.templateView;
            LinearLayout adContainer = adTemplateViewHolder.adContainer;
            // Order of preference: native ad, then banner, and otherwise the slot collapses.
            if (currentNativeAd != null) {
                Log.d("SKJDF", "adding native");
                templateView.setVisibility(View.VISIBLE);
                templateView.setNativeAd(nativeAd);
                adContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                adContainer.setVisibility(View.VISIBLE);
            } else if (adView != null) {
                Log.d("SKJDF", "adding advioe");
                // A View can have only one parent, and addView throws if it already has one, so
                // the banner is first taken out of its previous slot. This clears every child of
                // that slot.
                if (((ViewGroup) adView.getParent()) != null)
                    ((ViewGroup) adView.getParent()).removeAllViews();
                adContainer.removeAllViews();
                adContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                adContainer.setVisibility(View.VISIBLE);
                adContainer.addView(adView);
            } else {
                Log.d("SKJDF", "nmothing loaded");
                templateView.setVisibility(View.GONE);
                // Zero height together with GONE keeps an empty ad slot from taking any space in
                // the list.
                adContainer.getLayoutParams().height = 0;
                adContainer.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull final RecyclerView.ViewHolder holder) {
        if (!visiblePositions.contains(holder.getAdapterPosition()))
            visiblePositions.add(holder.getAdapterPosition());

    }

    @Override
    public void onViewDetachedFromWindow(@NonNull final RecyclerView.ViewHolder holder) {
        // The cast to Integer makes this remove(Object), which removes the value, rather than
        // remove(int), which removes by index.
        if (visiblePositions.contains(holder.getAdapterPosition()))
            visiblePositions.remove((Integer) holder.getAdapterPosition());

    }

    @Override
    public int getItemViewType(final int position) {

        if (adPositions != null && adPositions.contains(position))
            return 0;
        return 1;

    }


    /**
     * Places the text view and its shadow and border copies at the same margins, then swaps the
     * hidden measuring view for them. It does nothing for positions that are not attached.
     */
    public void layoutTextViews(final int numberOFTextViews, final TextView textViewHide, final int position, final int height, final int width, final int rVWidth, final int rVHeight, final TextView textView, final TextView textView1, final TextView textView2) {
        if (!visiblePositions.contains(position))
            return;
        TextView hide = textViewHide;

        // With rVHeight 400 and width 200 the left margin is 100. With rVWidth 600 and height 100
        // the top margin is 250.
        int widthMargin = (rVHeight - width) / 2;
        int heightMargin = rVWidth / 2 - (height / 2);
        // For these cases the text sits near the bottom instead. With rVWidth 600 and height 100,
        // the top margin is 470 for two lines and 400 otherwise.
        if (numberOFTextViews == 0 || ((numberOFTextViews == 12) && position == 0) || ((numberOFTextViews == 12) && position == 1)) {
            int lineCount = textView.getLineCount();

            if (lineCount == 2) {
                heightMargin = (int) (rVWidth - (height * 1.3));
            } else {
                heightMargin = rVWidth - (height * 2);

            }
        }


        // One LayoutParams instance is shared by all three views, so a later change to it moves
        // all of them.
        final FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) textView.getLayoutParams();

        layoutParams1.leftMargin = widthMargin;
        layoutParams1.topMargin = heightMargin;
        textView.setLayoutParams(layoutParams1);
        textView1.setLayoutParams(layoutParams1);
        textView2.setLayoutParams(layoutParams1);


        hide.setVisibility(View.GONE);
        textView.setVisibility(View.VISIBLE);
        if (items.get(position).isShadowEnabled())
            textView1.setVisibility(View.VISIBLE);
        if (items.get(position).getTextBorderWidth() > 0)
            textView2.setVisibility(View.VISIBLE);
    }

    // Shrinks the text proportionally when its measured width exceeds the available frame width.
    public void adjustTextSize(
            final TextView hiddenTextView, final boolean hasShadow, final boolean hasStroke, final int position
            ,
            final String text, final TextView textViewMask, final TextView textViewOutlineMask, final TextView textViewstrokedMask, final float textSize, final String key, final int paddedBoundWidth) {
        // The Paint is reused across calls; without the font file below it measures with the
        // default typeface.
        if (paint == null)
            paint = new Paint();

        paint.setTextSize(textSize);

        if (new File(key).exists()) {
            final Typeface typefaceI = Typeface.createFromFile(new File(key));
            paint.setTypeface(typefaceI);
        } else {
            paint.setTypeface(null);
        }
        Rect bounds = new Rect();
        paint.getTextBounds(text.toCharArray(), 0, text.length(), bounds);
        int bounds1 = bounds.width();

        float statusBar = WallpaperUtils.pxToDp(activity, paddedBoundWidth);
        float statusBar1 = bounds1 + WallpaperUtils.dpToPx(activity, 4.0f);
        Log.d("textsizelogs", "frame: " + statusBar + "  txtwidth " + statusBar1 + "  postion " + position + (statusBar < statusBar1 ? "large " : ""));

        // Example: a frame of 300 and a text width of 400 give a multiplier of 0.75, so a size of
        // 40 becomes 30.
        if (statusBar1 > (statusBar)) {
            float percent1 = ((statusBar / statusBar1) * 100);
            float multiplier = (percent1 / 100f);

            float newSize = multiplier * textSize;
            Log.d("textsizelogs", "percent " + percent1);

            Log.d("textsizelogs", "newsize  " + newSize + " oldsizoe " + textSize);

            // The stored item size is scaled by the same ratio, so every shrink carries into later
            // binds and repeated calls compound.
            float textsize = items.get(position).getTextSize() * (multiplier);
            items.get(position).setTextSize(textsize);
            textViewMask.setTextSize(newSize);
            textViewstrokedMask.setTextSize(newSize);
            textViewOutlineMask.setTextSize(newSize);

        }

        textViewMask.setVisibility(View.VISIBLE);
        if (hasShadow)
            textViewOutlineMask.setVisibility(View.VISIBLE);
        if (hasStroke)
            textViewstrokedMask.setVisibility(View.VISIBLE);


        hiddenTextView.setVisibility(View.GONE);

    }

}
