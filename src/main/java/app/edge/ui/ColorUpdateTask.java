/*
 * Re-lays out the text layers of an EdgeAdapter row, and for action 1 first paints the main text
 * with a diagonal gradient. Everything is read from the given TextEffectRenderer: the adapter, the
 * row position, the main, outline and shadow text views, the loading text, the container and the
 * style. Every branch checks that the adapter's list is non-empty and longer than the position
 * before handing the measured sizes to EdgeAdapter.layoutTextViews.
 */
package app.edge.ui;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import java.util.List;

import app.blend.WallpaperSettings;
import app.utils.WallpaperUtils;

public final class ColorUpdateTask implements Runnable {
    public final int action;
    public final TextEffectRenderer owner;
    public ColorUpdateTask(TextEffectRenderer renderer, int action) {
        this.action=action;
        this.owner = renderer;
    }

    @Override
    public final void run() {
        // Action 0 and every value other than 1 do the same plain re-layout; only action 1 changes
        // the paint.
        int action = this.action;
        TextEffectRenderer renderer = this.owner;
        switch (action) {
            case 0:
                List items = ((EdgeAdapter) renderer.adapter).items;
                if (items != null && items.size() != 0 && ((EdgeAdapter) renderer.adapter).items.size() > renderer.position) {
                    // The sizes are read when the task runs, so the layout uses whatever the views
                    // measure at that moment.
                    EdgeAdapter.layoutTextViews((EdgeAdapter) renderer.adapter, renderer.loadingText, renderer.position, renderer.mainText.getHeight(), renderer.mainText.getWidth(), renderer.container.getHeight(), renderer.container.getWidth(), renderer.mainText, renderer.outlineText, renderer.shadowText);
                    return;
                }
                return;
            case 1:
                // Rows not listed in visiblePositions get neither the gradient nor a re-layout.
                if (((EdgeAdapter) renderer.adapter).visiblePositions.contains(renderer.position)) {
                    EdgeAdapter edgeAdapter = (EdgeAdapter) renderer.adapter;
                    List adapterItems = edgeAdapter.items;
                    if (adapterItems != null && adapterItems.size() != 0 && edgeAdapter.items.size() > renderer.position) {
                        WallpaperSettings settings = renderer.style;
                        Shader.TileMode tileMode = Shader.TileMode.CLAMP;
                        // The gradient runs from the text's top-left corner to its bottom-right.
                        // With three or more colours it uses stop positions from
                        // WallpaperUtils.getStopPositions(count); otherwise only colours [0] and
                        // [1] form a two-stop blend.
                        LinearGradient linearGradient = settings.getFontGradientColors().length > 2 ? new LinearGradient(0.0f, 0.0f, renderer.mainText.getWidth(), renderer.mainText.getHeight(), settings.getFontGradientColors(), WallpaperUtils.getStopPositions(settings.getFontGradientColors().length), tileMode) : new LinearGradient(0.0f, 0.0f, renderer.mainText.getWidth(), renderer.mainText.getHeight(), settings.getFontGradientColors()[0], settings.getFontGradientColors()[1], tileMode);
                        renderer.mainText.getPaint().setShader(linearGradient);
                        // Opaque white keeps the paint's alpha at full, so the shader is not
                        // dimmed by the text colour.
                        renderer.mainText.setTextColor(Color.WHITE);
                        EdgeAdapter.layoutTextViews((EdgeAdapter) renderer.adapter, renderer.loadingText, renderer.position, renderer.mainText.getHeight(), renderer.mainText.getWidth(), renderer.container.getHeight(), renderer.container.getWidth(), renderer.mainText, renderer.outlineText, renderer.shadowText);
                        return;
                    }
                    return;
                }
                return;
            default:
                List currentItems = ((EdgeAdapter) renderer.adapter).items;
                if (currentItems != null && currentItems.size() != 0 && ((EdgeAdapter) renderer.adapter).items.size() > renderer.position) {
                    EdgeAdapter.layoutTextViews((EdgeAdapter) renderer.adapter, renderer.loadingText, renderer.position, renderer.mainText.getHeight(), renderer.mainText.getWidth(), renderer.container.getHeight(), renderer.container.getWidth(), renderer.mainText, renderer.outlineText, renderer.shadowText);
                    return;
                }
                return;
        }
    }
}
