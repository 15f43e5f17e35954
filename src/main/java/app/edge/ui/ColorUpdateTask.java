package app.edge.ui;

import android.graphics.LinearGradient;
import android.graphics.Shader;

import java.util.List;

import app.blend.WallpaperSettings;
import app.utils.WallpaperUtils;

/**
 * Posted for a TextEffectRenderer. Every action re-checks the adapter's list against the stored
 * position before touching views, because the row may have been removed since posting.
 */
public final class ColorUpdateTask implements Runnable {
    public final int action;
    public final TextEffectRenderer owner;
    public ColorUpdateTask(TextEffectRenderer popupManagerDrawerCallback, int action) {
        this.action=action;
        this.owner = popupManagerDrawerCallback;
    }

    @Override
    public final void run() {
        int action = this.action;
        TextEffectRenderer popupManagerDrawerCallback = this.owner;
        switch (action) {
            // Action 0 only lays out the text views.
            case 0:
                List items = ((EdgeAdapter) popupManagerDrawerCallback.adapter).items;
                if (items != null && items.size() != 0 && ((EdgeAdapter) popupManagerDrawerCallback.adapter).items.size() > popupManagerDrawerCallback.position) {
                    EdgeAdapter.layoutTextViews((EdgeAdapter) popupManagerDrawerCallback.adapter, popupManagerDrawerCallback.loadingText, popupManagerDrawerCallback.position, popupManagerDrawerCallback.mainText.getHeight(), popupManagerDrawerCallback.mainText.getWidth(), popupManagerDrawerCallback.container.getHeight(), popupManagerDrawerCallback.container.getWidth(), popupManagerDrawerCallback.mainText, popupManagerDrawerCallback.outlineText, popupManagerDrawerCallback.shadowText);
                    return;
                }
                return;
            case 1:
                // Action 1 runs only for positions still in visiblePositions.
                if (((EdgeAdapter) popupManagerDrawerCallback.adapter).visiblePositions.contains(popupManagerDrawerCallback.position)) {
                    EdgeAdapter edgeAdapter = (EdgeAdapter) popupManagerDrawerCallback.adapter;
                    List adapterItems = edgeAdapter.items;
                    if (adapterItems != null && adapterItems.size() != 0 && edgeAdapter.items.size() > popupManagerDrawerCallback.position) {
                        WallpaperSettings templatePreference = popupManagerDrawerCallback.style;
                        Shader.TileMode tileMode = Shader.TileMode.CLAMP;
                        // The gradient runs diagonally from the text's top-left corner to its
                        // current width and height. With more than two colors, stop positions come
                        // from WallpaperUtils. Otherwise only the first two colors are read, so
                        // fewer than two throws.
                        LinearGradient linearGradient = templatePreference.getFontGradientColors().length > 2 ? new LinearGradient(0.0f, 0.0f, popupManagerDrawerCallback.mainText.getWidth(), popupManagerDrawerCallback.mainText.getHeight(), templatePreference.getFontGradientColors(), WallpaperUtils.getStopPositions(templatePreference.getFontGradientColors().length), tileMode) : new LinearGradient(0.0f, 0.0f, popupManagerDrawerCallback.mainText.getWidth(), popupManagerDrawerCallback.mainText.getHeight(), templatePreference.getFontGradientColors()[0], templatePreference.getFontGradientColors()[1], tileMode);
                        popupManagerDrawerCallback.mainText.getPaint().setShader(linearGradient);
                        // Opaque white keeps the paint alpha at full, so the shader draws unfaded.
                        popupManagerDrawerCallback.mainText.setTextColor(-1);
                        // Layout runs after the shader is set, using the sizes read at this
                        // moment.
                        EdgeAdapter.layoutTextViews((EdgeAdapter) popupManagerDrawerCallback.adapter, popupManagerDrawerCallback.loadingText, popupManagerDrawerCallback.position, popupManagerDrawerCallback.mainText.getHeight(), popupManagerDrawerCallback.mainText.getWidth(), popupManagerDrawerCallback.container.getHeight(), popupManagerDrawerCallback.container.getWidth(), popupManagerDrawerCallback.mainText, popupManagerDrawerCallback.outlineText, popupManagerDrawerCallback.shadowText);
                        return;
                    }
                    return;
                }
                return;
            // Any other action behaves like action 0: a guarded layout only.
            default:
                List currentItems = ((EdgeAdapter) popupManagerDrawerCallback.adapter).items;
                if (currentItems != null && currentItems.size() != 0 && ((EdgeAdapter) popupManagerDrawerCallback.adapter).items.size() > popupManagerDrawerCallback.position) {
                    EdgeAdapter.layoutTextViews((EdgeAdapter) popupManagerDrawerCallback.adapter, popupManagerDrawerCallback.loadingText, popupManagerDrawerCallback.position, popupManagerDrawerCallback.mainText.getHeight(), popupManagerDrawerCallback.mainText.getWidth(), popupManagerDrawerCallback.container.getHeight(), popupManagerDrawerCallback.container.getWidth(), popupManagerDrawerCallback.mainText, popupManagerDrawerCallback.outlineText, popupManagerDrawerCallback.shadowText);
                    return;
                }
                return;
        }
    }
}
