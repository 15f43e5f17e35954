/*
 * Custom view that draws one glyph, the letter "a", as a dotted outline on a white background. The
 * constructor builds the glyph outline once, using strokePaint's typeface and size, and gives
 * fillPaint a path effect that stamps a small bullet shape along that outline. onDraw then only
 * paints the stored path.
 */
package name.wallpaper.live.edgelighting;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.SumPathEffect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;

public class LedView extends View {

    public final Paint fillPaint;
    public final Paint strokePaint;
    public final Path textPath;

    public LedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int fillColor = Color.parseColor("#3BB4CA");
        int strokeColor = Color.parseColor("#3BB4CA");
        this.fillPaint = new Paint();
        this.fillPaint.setColor(fillColor);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setTextSize(500.0f);
        this.strokePaint = new Paint();
        // Righteous-Regular.ttf is used only if it is present in the "main fonts" folder of the
        // app's external files; otherwise the default typeface shapes the glyph.
        File file = new File(this.getContext().getExternalFilesDir(null), "main fonts");
        String fontPath = file.getPath() + "/Righteous-Regular.ttf";
        File fontFile = new File(fontPath);
        if(fontFile.exists()) {
            this.strokePaint.setTypeface(Typeface.createFromFile(fontFile));
        }
        this.strokePaint.setColor(strokeColor);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(12.0f);
        this.strokePaint.setMaskFilter(new BlurMaskFilter(22.0f, BlurMaskFilter.Blur.SOLID));
        this.strokePaint.setTextSize(600.0f);
        this.textPath = new Path();
        this.textPath.moveTo(400.0f, 400.0f);
        // Outline of the glyph at text size 600, with its baseline starting at (100, 700) in view
        // pixels.
        this.strokePaint.getTextPath("a", 0, 1, 100.0f, 700.0f, this.textPath);
        this.fillPaint.setPathEffect(new SumPathEffect(this.getEffect(), this.getEffect()));
    }

    /**
     * Stamp used along the outline: the bullet character at size 88 turned into a path, placed
     * every 24 px with a 4 px phase and shifted without rotation (TRANSLATE).
     */
    private PathDashPathEffect getEffect() {
        Paint paint = new Paint();
        Path path = new Path();
        paint.setTextSize(88.0f);
        paint.getTextPath("\u2022", 0, 1, 0.0f, 4.0f, path);
        paint.setFakeBoldText(true);
        return new PathDashPathEffect(path, 24.0f, 4.0f, PathDashPathEffect.Style.TRANSLATE);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // White is painted first so the dots always sit on a plain field.
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(this.textPath, this.fillPaint);
        super.onDraw(canvas);
    }
}
