package app.edge.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.ads.nativetemplates.TemplateView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * adContainer and templateView stay null until EdgeAdapter.onCreateViewHolder assigns them after inflating the ad
 * layout.
 */
public final class AdViewHolder extends RecyclerView.ViewHolder {
   public LinearLayout adContainer;
   public TemplateView templateView;

   public AdViewHolder(View itemView) {
      super(itemView);
   }
}
