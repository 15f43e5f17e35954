package app.edge.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.ads.nativetemplates.TemplateView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder for template-based native ad items in RecyclerView.
 */
public final class AdTemplateViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout adContainer;  // Container holding the ad
    public TemplateView templateView; // Template view for native ad display


    /**
     * The constructor looks nothing up. adContainer and templateView stay null until assigned by
     * the code creating the holder.
     */
    public AdTemplateViewHolder(View itemView) {
        super(itemView);
    }
}
