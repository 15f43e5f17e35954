package anim;

import android.animation.ValueAnimator;
import android.graphics.Canvas;

import app.ui.NameWallEngine;
import name.wallpaper.live.edgelighting.AnimatedNameActivity;
import name.wallpaper.live.edgelighting.LedNameActivity;

/**
 * Frame listener of the rotating-gradient animators (0..360 degrees). Kind 3 turns the gradient of
 * the AnimatedNameActivity preview, kind 4 the one of LedNameActivity, and kind 5 draws one frame
 * of the NameLiveWall engine on the wallpaper surface.
 */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimationUpdateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int degrees = (Integer) animation.getAnimatedValue();
        switch (kind) {
            case 3: {
                AnimatedNameActivity activity = (AnimatedNameActivity) target;
                // The gradient exists once AnimatedNameTask 0 has run after layout.
                if (activity.gradient == null) return;
                activity.matrix.setRotate(degrees, activity.textX, activity.textY);
                activity.gradient.setLocalMatrix(activity.matrix);
                activity.nameView.invalidate();
                return;
            }
            case 4: {
                LedNameActivity activity = (LedNameActivity) target;
                if (activity.gradient == null) return;
                activity.matrix.setRotate(degrees, activity.textX, activity.textY);
                activity.gradient.setLocalMatrix(activity.matrix);
                activity.nameText.invalidate();
                return;
            }
            default:
                drawFrame((NameWallEngine) target, degrees);
        }
    }

    /**
     * Background, then each line of the text at the stored position with the gradient turned by
     * the given angle about the text's centre. lineSpacing already holds the first baseline.
     */
    private static void drawFrame(NameWallEngine engine, int degrees) {
        if (!engine.visible || engine.surfaceHolder == null || engine.config == null) return;
        Canvas canvas = null;
        try {
            canvas = engine.surfaceHolder.lockCanvas();
            if (canvas == null) return;
            canvas.drawPaint(engine.backgroundPaint);
            engine.matrix.setRotate(degrees, engine.centerX, engine.centerY);
            engine.gradient.setLocalMatrix(engine.matrix);
            String[] lines = engine.config.getText().split("\n");
            float step = engine.textPaint.getFontSpacing();
            for (int i = 0; i < lines.length; i++) {
                canvas.drawText(lines[i], engine.area.left, engine.config.getLineSpacing() + i * step, engine.textPaint);
            }
        } finally {
            if (canvas != null) {
                engine.surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
