/*
 * Mutable set of text-drawing values kept in public fields with defaults, plus getters, one setter
 * and scaledCopy, which builds a resized clone. Callers may write any field directly, so a getter
 * returns whatever was last stored. The two color arrays are handed out and copied by reference,
 * never cloned.
 */
package app.blend;

public final class TextStyle {
    /**
     * The default holds a newline with a space on each side, so splitting on \n yields "Name " and
     * " Text".
     */
    public String text = "Name \n Text";
    public String fontPath = "";
    public int[] fontGradientColors = {-16711911, -6656, -45824, -65383};
    public int backgroundColor = -16777216;
    public int[] backgroundGradient = {-65536, -1};
    public float textSize = 70.0f;
    public BackgroundMode backgroundColorMode = BackgroundMode.Solid;
    public float letterSpacing = 0.0f;
    public float lineSpacing = 0.0f;
    /**
     * Stored as an int here, while WallpaperSettings keeps its shadowBlur as a float.
     */
    public int shadowBlur = 3000;
    /**
     * Positions are ints here but floats in WallpaperSettings; both start at 0.
     */
    public int positionX = 0;
    public int positionY = 0;

    public TextStyle() {
    }

    /**
     * Copies every field, then multiplies textSize and letterSpacing by heightScale and
     * lineSpacing by widthScale. For example, textSize 70 with factor 0.5 becomes 35. Shadow
     * blur and positions keep their values. The color arrays are shared with this object, not
     * copied.
     */
    public final TextStyle scaledCopy(double widthScale, double heightScale) {
        TextStyle clone = new TextStyle();
        clone.fontPath = this.fontPath;
        clone.fontGradientColors = this.fontGradientColors;
        clone.backgroundColor = this.backgroundColor;
        clone.backgroundGradient = this.backgroundGradient;
        float origTextSize = this.textSize;
        clone.backgroundColorMode = this.backgroundColorMode;
        float origLineSpacing = this.lineSpacing;
        float origLetterSpacing = this.letterSpacing;
        clone.text = this.text;
        clone.shadowBlur = this.shadowBlur;
        clone.positionX = this.positionX;
        clone.positionY = this.positionY;
        // Each product is computed in double and narrowed to float; for example, letterSpacing 2.0
        // with heightScale 1.5 gives 3.0, while the default lineSpacing of 0 stays 0 under any
        // widthScale.
        clone.textSize = (float)((double)origTextSize * heightScale);
        clone.letterSpacing = (float)((double)origLetterSpacing * heightScale);
        clone.lineSpacing = (float)((double)origLineSpacing * widthScale);
        return clone;
    }

    // Read accessors of the live-wallpaper engine (NameWallEngine).
    public final String getText() {
        return this.text;
    }

    public final float getTextSize() {
        return this.textSize;
    }

    public final String getFontPath() {
        return this.fontPath;
    }

    public final float getLetterSpacing() {
        return this.letterSpacing;
    }

    public final float getLineSpacing() {
        return this.lineSpacing;
    }

    /**
     * The only setter; every other field is changed by assigning its public field.
     */
    public final void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    /**
     * Returns the live array, so writing an element through it also changes every scaled copy that
     * shares it.
     */
    public final int[] getFontGradientColors() {
        return this.fontGradientColors;
    }

    public final BackgroundMode getBackgroundColorMode() {
        return this.backgroundColorMode;
    }

    public final int[] getBackgroundGradient() {
        return this.backgroundGradient;
    }

    public final int getBackgroundColor() {
        return this.backgroundColor;
    }

    public final int getPositionX() {
        return this.positionX;
    }

    public final int getPositionY() {
        return this.positionY;
    }

    public final int getShadowBlur() {
        return this.shadowBlur;
    }
}
