package app.edge.ui;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;

import java.util.ArrayList;
import java.util.List;

import app.blend.WallpaperSettings;
import name.wallpaper.live.edgelighting.R;

/**
 * RecyclerView adapter for edge wallpaper templates, with native and banner ad items.
 */
public final class EdgeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set from outside. On bind nativeAd is preferred over adView, and with both null the ad row
     * collapses.
     */
    public banner.BannerAdView adView;
    public ads.NativeAd nativeAd;
    public final boolean enabled = true;
    /**
     * Holds boxed Integer positions. The renderer and layoutTextViews check it so that work posted
     * for a detached holder does nothing.
     */
    public final ArrayList visiblePositions;    // Positions of currently attached holders

    public final List items;                    // List of wallpaper template items
    public final Activity activity;
    public final int alignment;
    public final boolean hideLocks;
    /**
     * May be null, in which case every row is a template.
     */
    public final ArrayList adPositions;   // Positions that show an ad instead of a template

    /**
     * Constructor with all required parameters including ad positions
     */
    public EdgeAdapter(ArrayList items, FragmentActivity activity, int alignment, boolean hideLocks, ArrayList adPositions) {
        this.visiblePositions = new ArrayList();
        this.items = items;
        this.activity = activity;
        this.alignment = alignment;
        this.hideLocks = hideLocks;
        this.adPositions = adPositions;
    }

    /**
     * Static utility method for text view layout calculations.
     * Centers the text horizontally and positions it vertically.
     */
    public static void layoutTextViews(EdgeAdapter adapter, TextView loadingText, int position, int textHeight, int textWidth, int containerHeight, int containerWidth, TextView mainText, TextView shadowText, TextView outlineText) {
        if (adapter.visiblePositions.contains(position)) {
            // Centers horizontally. For example, a 1000 px container and 600 px text give a margin
            // of 200. Vertically, 800 and 100 give 350.
            int leftMargin = (containerWidth - textWidth) / 2;
            int verticalPosition = containerHeight / 2 - textHeight / 2;

            // Some alignments place the text near the bottom of the container
            if (adapter.alignment == 0 || (adapter.alignment == 12 && position == 0) || (adapter.alignment == 12 && position == 1)) {
                if (mainText.getLineCount() == 2) {
                    verticalPosition = (int) ((double) containerHeight - (double) textHeight * 1.3d);
                } else {
                    verticalPosition = containerHeight - (textHeight * 2);
                }
            }

            // Update layout parameters
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mainText.getLayoutParams();
            layoutParams.leftMargin = leftMargin;
            layoutParams.topMargin = verticalPosition;
            // All three views share this one LayoutParams object, so they stay stacked at the same
            // offset.
            mainText.setLayoutParams(layoutParams);
            outlineText.setLayoutParams(layoutParams);
            shadowText.setLayoutParams(layoutParams);

            // Reset and show appropriate text views
            loadingText.setVisibility(View.GONE);
            mainText.setVisibility(View.VISIBLE);

            List wallpaperList = adapter.items;
            if (wallpaperList != null && wallpaperList.size() != 0 && wallpaperList.size() > position) {
                if (((WallpaperSettings) wallpaperList.get(position)).isShadowEnabled()) {
                    shadowText.setVisibility(View.VISIBLE);
                }
                if (((WallpaperSettings) wallpaperList.get(position)).getTextBorderWidth() > 0) {
                    outlineText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Returns the number of items
     */
    @Override
    public final int getItemCount() {
        // Ad rows are counted inside items.size(), so adPositions index into the same range
        // as items.
        return this.items.size();
    }

    /**
     * Determine view type based on position and ad positions list
     * @param position The position in the adapter
     * @return 0 for ad view, 1 for wallpaper view
     */
    @Override
    public final int getItemViewType(int position) {
        return (adPositions != null && adPositions.contains(Integer.valueOf(position))) ? 0 : 1;
    }

    /**
     * Bind data to ViewHolder based on view type and content
     * @param holder The ViewHolder to bind data to
     * @param position The position of the item in the adapter
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.setIsRecyclable(false);
        int viewType = getItemViewType(position);

        if (viewType == 1) {
            // Bind wallpaper template data
            Log.d("SKJDF", "EDGE ITEM");

            DeletableEdgeViewHolder edgeHolder = (DeletableEdgeViewHolder) holder;
            if (items == null) return;
            if (this.items.size() == 0) return;
            if (this.items.size() <= holder.getAdapterPosition()) return;

            // Handle lock icon visibility based on exclusive status
            if (((WallpaperSettings) items.get(holder.getAdapterPosition())).getExclusive() == 1 && !hideLocks) {
                edgeHolder.lockIcon.setVisibility(View.VISIBLE);
            } else {
                edgeHolder.lockIcon.setVisibility(View.GONE);
            }

            // Post the template binding task
            new Handler().postDelayed(new TemplateBindTask(this, holder, edgeHolder, 0), 0L);
        } else {
            // Bind native or banner advertisement
            Log.d("SKJDF", "AD ITEM");

            if (items == null) return;
            if (this.items.size() == 0) return;
            if (this.items.size() <= holder.getAdapterPosition()) return;

            AdViewHolder adHolder = (AdViewHolder) holder;
            ads.NativeAd nativeAdRef = this.nativeAd;
            TemplateView templateView = adHolder.templateView;
            LinearLayout adContainer = adHolder.adContainer;

            if (nativeAdRef != null) {
                // Display native advertisement
                p4.NativeTemplateStyle styles = new p4.NativeTemplateStyle();
                adContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                adContainer.setVisibility(View.VISIBLE);
                templateView.setVisibility(View.VISIBLE);
                templateView.setStyles(styles);
                templateView.setNativeAd(this.nativeAd);
            } else if (this.adView != null) {
                // Display banner advertisement
                if (this.adView.getParent() != null) {
                    ((ViewGroup) this.adView.getParent()).removeView(this.adView);
                }

                // The banner was first taken off any earlier parent, since a View can have only
                // one parent and addView throws otherwise.
                templateView.setVisibility(View.GONE);
                adContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                adContainer.setVisibility(View.VISIBLE);
                adContainer.addView(this.adView);
            } else {
                // Hide ad container if no ads available
                templateView.setVisibility(View.GONE);
                // Zero height plus GONE collapses the row when there is no ad to show.
                adContainer.getLayoutParams().height = 0;
                adContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Create appropriate ViewHolder based on view type
     * @param parent The parent into which the new View will be added
     * @param viewType The view type of the new View (0 for ad, 1 for template)
     * @return ViewHolder for the specified view type
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        if (viewType == 1) {
            View templateView = LayoutInflater.from(this.activity).inflate(R.layout.item_template, parent, false);
            viewHolder = new DeletableEdgeViewHolder(templateView);
        } else {
            // Create ad view holder for advertisements
            View adView = LayoutInflater.from(this.activity).inflate(R.layout.recycler_ad_container, parent, false);
            AdViewHolder adHolder = new AdViewHolder(adView);
            // The ad layout's root view must be a LinearLayout for this cast.
            adHolder.adContainer = (LinearLayout) adView;
            adHolder.templateView = adView.findViewById(R.id.my_template);
            viewHolder = adHolder;
        }

        return viewHolder;
    }

    /**
     * Records the holder's position as visible
     * @param holder The ViewHolder that was attached
     */
    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Skips duplicates, so one detach removes the position entirely.
        if (!this.visiblePositions.contains(Integer.valueOf(holder.getAdapterPosition()))) {
            this.visiblePositions.add(Integer.valueOf(holder.getAdapterPosition()));
        }
    }

    /**
     * Removes the holder's position from the visible positions
     * @param holder The ViewHolder that was detached
     */
    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (this.visiblePositions.contains(Integer.valueOf(holder.getAdapterPosition()))) {
            // Integer.valueOf makes remove() drop the matching value rather than the element at
            // that index.
            this.visiblePositions.remove(Integer.valueOf(holder.getAdapterPosition()));
        }
    }
}
