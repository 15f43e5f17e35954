/*
 * Finishes text styling after layout, once the text view has a real size. TextSetupTask posts it
 * when `host.textView` still measures below 1 pixel. Kind 1 first builds the gradient shader,
 * which needs the view's width and height. Every kind then places the three text layers through
 * TemplateFragment.positionTextViews, using the host's measured sizes.
 */
package app.settings.ui;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import app.utils.WallpaperUtils;

public final class DeferredLayoutTask implements Runnable {
    public final TextSetupTask host;
    public final com.bumptech.glide.DraggableView mainTarget;
    public final com.bumptech.glide.DraggableView shadowTarget;
    public final com.bumptech.glide.DraggableView strokeTarget;
    public final int kind;

    public DeferredLayoutTask(TextSetupTask host, com.bumptech.glide.DraggableView mainTarget, com.bumptech.glide.DraggableView shadowTarget,
                       com.bumptech.glide.DraggableView strokeTarget, int kind) {
        this.kind = kind;
        this.host = host;
        this.mainTarget = mainTarget;
        this.shadowTarget = shadowTarget;
        this.strokeTarget = strokeTarget;
    }

    @Override
    public final void run() {
        // Kind 0 comes from the solid-color path and kind 2 from the image path; both only need
        // positioning, so case 0 and default do the same thing.
        switch (kind) {
            case 0:
                TemplateFragment.positionTextViews(
                        host.fragment,
                        host.category,
                        host.position,
                        host.textView.getHeight(),
                        host.textView.getWidth(),
                        host.container.getHeight(),
                        host.container.getWidth(),
                        mainTarget,
                        shadowTarget,
                        strokeTarget
                );
                break;
            case 1:
                int length = host.style.getFontGradientColors().length;
                Shader shader;
                // With more than two colors, WallpaperUtils.getStopPositions supplies one stop per
                // color. Otherwise only entries 0 and 1 are used, so the style must hold at least
                // two gradient colors.
                if (length > 2) {
                    // The gradient runs diagonally from the view's top-left corner (0, 0) to its
                    // bottom-right corner (width, height).
                    shader = new LinearGradient(
                            0.0f,
                            0.0f,
                            host.textView.getWidth(),
                            host.textView.getHeight(),
                            host.style.getFontGradientColors(),
                            WallpaperUtils.getStopPositions(host.style.getFontGradientColors().length),
                            Shader.TileMode.CLAMP
                    );
                } else {
                    shader = new LinearGradient(
                            0.0f,
                            0.0f,
                            host.textView.getWidth(),
                            host.textView.getHeight(),
                            host.style.getFontGradientColors()[0],
                            host.style.getFontGradientColors()[1],
                            Shader.TileMode.CLAMP
                    );
                }
                host.textView.getPaint().setShader(shader);
                // An opaque white color keeps the paint's alpha at full, so the shader's colors
                // are drawn without being dimmed.
                host.textView.setTextColor(Color.WHITE);
                TemplateFragment.positionTextViews(
                        host.fragment,
                        host.category,
                        host.position,
                        host.textView.getHeight(),
                        host.textView.getWidth(),
                        host.container.getHeight(),
                        host.container.getWidth(),
                        mainTarget,
                        shadowTarget,
                        strokeTarget
                );
                break;
            default:
                TemplateFragment.positionTextViews(
                        host.fragment,
                        host.category,
                        host.position,
                        host.textView.getHeight(),
                        host.textView.getWidth(),
                        host.container.getHeight(),
                        host.container.getWidth(),
                        mainTarget,
                        shadowTarget,
                        strokeTarget
                );
        }
    }
}
