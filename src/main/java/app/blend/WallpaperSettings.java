/*
 * Holds one wallpaper's text, font, color, background, shadow, border and layout values as private
 * fields with a Gson SerializedName key on each and plain accessors. Field initializers set the
 * defaults a fresh instance starts with, and the constructor then sets the two mode enums. copy
 * builds a new instance field by field, and scaledCopy calls copy and then multiplies the size and
 * position values. Both copies share the two int arrays with the source, so writing an element in
 * one is seen by the other, while replacing an array through a setter affects only that object.
 */
package app.blend;

import com.google.gson.annotations.SerializedName;

/**
 * Persisted wallpaper settings. Each field is read and written under its SerializedName key, so a field
 * can be renamed freely. A key string must stay unchanged, or values in previously saved JSON no
 * longer match.
 */
public final class WallpaperSettings {
   /**
    * A new instance starts at -1, and copy never assigns id, so every copy and scaled copy also
    * has -1.
    */
   @SerializedName("id")
   private int id = -1;
   @SerializedName("text")
   private String text = "Your\nName";
   @SerializedName("fontPath")
   private String fontPath = "";
   @SerializedName("fontSolidColor")
   private int fontSolidColor = -1;
   /**
    * The JSON key is singular while the field and accessors are plural; saved data uses the
    * singular key.
    */
   @SerializedName("fontGradientColor")
   private int[] fontGradientColors = new int[]{-16711911, -6656, -45824, -65383};
   @SerializedName("backgroundColor")
   private int backgroundColor = -16777216;
   @SerializedName("backgroundImagePath")
   private String backgroundImagePath = "";
   @SerializedName("backgroundGradient")
   private int[] backgroundGradient = new int[]{-65536, -1};
   @SerializedName("blendPosition")
   private int blendPosition = 0;
   @SerializedName("textSize")
   private float textSize = 18.0f;
   @SerializedName("lineSpacing")
   private float lineSpacing = 0.0f;
   @SerializedName("letterSpacing")
   private float letterSpacing = 0.0f;
   /**
    * Starts at 1.0; copy carries it over and scaledCopy leaves it unchanged.
    */
   @SerializedName("textOpacity")
   private float textOpacity = 1.0f;
   /**
    * Gson writes an enum by its constant name, so renaming a constant in FontColorMode or
    * BackgroundMode stops previously saved values from matching.
    */
   @SerializedName("fontColorMode")
   private FontColorMode fontColorMode;
   @SerializedName("backgroundColorMode")
   private BackgroundMode backgroundColorMode;
   @SerializedName("fontImagePath")
   private String fontImagePath = "";
   @SerializedName("lineHeight")
   private float lineHeight = -1.0f;
   /**
    * Both start at 0, so a position that was never set stays 0 under any scale factor.
    */
   @SerializedName("positionX")
   private float positionX = 0.0f;
   @SerializedName("positionY")
   private float positionY = 0.0f;
   @SerializedName("shadowBlur")
   private float shadowBlur = 2.0f;
   @SerializedName("shadowX")
   private int shadowX = 2;
   @SerializedName("shadowY")
   private int shadowY = 6;
   @SerializedName("shadowColor")
   private int shadowColor = -65536;
   @SerializedName("shadowEnabled")
   private boolean shadowEnabled = false;
   /**
    * Defaults are 2400 and 1080; nothing in this class reads them to work out scale factors, which
    * scaledCopy takes as arguments instead.
    */
   @SerializedName("deviceHeight")
   private int deviceHeight = 2400;
   @SerializedName("deviceWidth")
   private int deviceWidth = 1080;
   @SerializedName("textAlignment")
   private int textAlignment = 2;
   @SerializedName("textBorderColor")
   private int textBorderColor = -16776961;
   @SerializedName("textBorderWidth")
   private int textBorderWidth = 0;
   /**
    * Has a getter but no setter, so after construction it changes only when Gson fills it from
    * saved JSON; copy carries it over.
    */
   @SerializedName("exclusive")
   private int exclusive = 0;

   /**
    * Java runs the field initializers before this body, and Gson uses this no-argument constructor
    * when it exists, so a loaded object starts from every default above before saved keys
    * overwrite them.
    */
   public WallpaperSettings() {
      this.fontColorMode = FontColorMode.Gradient;
      this.backgroundColorMode = BackgroundMode.Solid;
   }

   public final int getTextBorderColor() {
      return this.textBorderColor;
   }

   public final int getTextBorderWidth() {
      return this.textBorderWidth;
   }

   public final float getTextOpacity() {
      return this.textOpacity;
   }

   public final float getTextSize() {
      return this.textSize;
   }

   public final boolean isShadowEnabled() {
      return this.shadowEnabled;
   }

   public final void setBackgroundColor(int backgroundColor) {
      this.backgroundColor = backgroundColor;
   }

   public final void setBackgroundColorMode(BackgroundMode backgroundColorMode) {
      this.backgroundColorMode = backgroundColorMode;
   }

   /**
    * Stores the caller's array itself, so later writes to its elements show up here and in every
    * copy made from this object.
    */
   public final void setBackgroundGradient(int[] backgroundGradient) {
      this.backgroundGradient = backgroundGradient;
   }

   public final void setBackgroundImagePath(String backgroundImagePath) {
      this.backgroundImagePath = backgroundImagePath;
   }

   public final void setBlendPosition(int blendPosition) {
      this.blendPosition = blendPosition;
   }

   public final void setDeviceHeight(int deviceHeight) {
      this.deviceHeight = deviceHeight;
   }

   public final void setDeviceWidth(int deviceWidth) {
      this.deviceWidth = deviceWidth;
   }

   public final void setFontColorMode(FontColorMode fontColorMode) {
      this.fontColorMode = fontColorMode;
   }

   public final void setFontGradientColors(int[] fontGradientColors) {
      this.fontGradientColors = fontGradientColors;
   }

   public final void setFontImagePath(String fontImagePath) {
      this.fontImagePath = fontImagePath;
   }

   public final void setFontPath(String fontPath) {
      this.fontPath = fontPath;
   }

   public final void setFontSolidColor(int fontSolidColor) {
      this.fontSolidColor = fontSolidColor;
   }

   public final void setId(int id) {
      this.id = id;
   }

   public final void setLetterSpacing(float letterSpacing) {
      this.letterSpacing = letterSpacing;
   }

   public final void setLineHeight(float lineHeight) {
      this.lineHeight = lineHeight;
   }

   public final void setLineSpacing(float lineSpacing) {
      this.lineSpacing = lineSpacing;
   }

   public final void setPositionX(float positionX) {
      this.positionX = positionX;
   }

   public final void setPositionY(float positionY) {
      this.positionY = positionY;
   }

   public final void setShadowBlur(float shadowBlur) {
      this.shadowBlur = shadowBlur;
   }

   public final void setShadowColor(int shadowColor) {
      this.shadowColor = shadowColor;
   }

   public final void setShadowEnabled(boolean shadowEnabled) {
      this.shadowEnabled = shadowEnabled;
   }

   public final int getBackgroundColor() {
      return this.backgroundColor;
   }

   public final void setShadowX(int shadowX) {
      this.shadowX = shadowX;
   }

   public final BackgroundMode getBackgroundColorMode() {
      return this.backgroundColorMode;
   }

   public final void setShadowY(int shadowY) {
      this.shadowY = shadowY;
   }

   public final int[] getBackgroundGradient() {
      return this.backgroundGradient;
   }

   public final void setText(String text) {
      this.text = text;
   }

   public final void setTextAlignment(int textAlignment) {
      this.textAlignment = textAlignment;
   }

   public final String getBackgroundImagePath() {
      return this.backgroundImagePath;
   }

   public final void setTextBorderColor(int textBorderColor) {
      this.textBorderColor = textBorderColor;
   }

   public final int getBlendPosition() {
      return this.blendPosition;
   }

   public final void setTextBorderWidth(int textBorderWidth) {
      this.textBorderWidth = textBorderWidth;
   }

   public final void setTextOpacity(float textOpacity) {
      this.textOpacity = textOpacity;
   }

   public final int getDeviceHeight() {
      return this.deviceHeight;
   }

   public final void setTextSize(float textSize) {
      this.textSize = textSize;
   }

   public final int getDeviceWidth() {
      return this.deviceWidth;
   }

   public final int getExclusive() {
      return this.exclusive;
   }

   public final FontColorMode getFontColorMode() {
      return this.fontColorMode;
   }

   /**
    * Returns the live array rather than a clone, so element writes reach this object and all
    * copies sharing it.
    */
   public final int[] getFontGradientColors() {
      return this.fontGradientColors;
   }

   public final String getFontImagePath() {
      return this.fontImagePath;
   }

   public final String getFontPath() {
      return this.fontPath;
   }

   public final int getFontSolidColor() {
      return this.fontSolidColor;
   }

   public final int getId() {
      return this.id;
   }

   public final float getLetterSpacing() {
      return this.letterSpacing;
   }

   public final float getLineSpacing() {
      return this.lineSpacing;
   }

   public final float getPositionX() {
      return this.positionX;
   }

   public final float getPositionY() {
      return this.positionY;
   }

   /**
    * Returns a scaled copy. textSize, lineSpacing, letterSpacing, positionX and textBorderWidth
    * are multiplied by heightScale. lineHeight and positionY are multiplied by widthScale.
    * Shadow offsets, blur and device size are left unchanged, and this object is not modified.
    */
   public final WallpaperSettings scaledCopy(double widthScale, double heightScale) {
      // Starting from copy means the result also has id -1 and shares both color arrays with this
      // object.
      WallpaperSettings w = this.copy();
      // Each float is widened to double, multiplied and narrowed back; textSize 18 with
      // heightScale 1.5 gives 27.0.
      w.textSize = (float)((double)w.textSize * heightScale);
      w.lineSpacing = (float)((double)w.lineSpacing * heightScale);
      w.letterSpacing = (float)((double)w.letterSpacing * heightScale);
      // The default lineHeight of -1 is scaled like any other number, so widthScale 2 turns it
      // into -2 and it stays negative.
      w.lineHeight = (float)((double)w.lineHeight * widthScale);
      w.positionX = (float)((double)w.positionX * heightScale);
      w.positionY = (float)((double)w.positionY * widthScale);
      // The int cast truncates toward zero, so a width of 3 at factor 0.5 becomes 1, and a width
      // of 1 at 0.5 becomes 0.
      w.textBorderWidth = (int)((double)w.textBorderWidth * heightScale);
      return w;
   }

   public final float getShadowBlur() {
      return this.shadowBlur;
   }

   public final int getShadowColor() {
      return this.shadowColor;
   }

   public final int getShadowX() {
      return this.shadowX;
   }

   public final int getShadowY() {
      return this.shadowY;
   }

   public final String getText() {
      return this.text;
   }

   public final int getTextAlignment() {
      return this.textAlignment;
   }

   /**
    * Builds a fresh instance so the constructor defaults apply first, then assigns every field
    * except id. Strings and enum constants cannot change, while the two int arrays are the same
    * objects as in this instance.
    */
   public final WallpaperSettings copy() {
      WallpaperSettings copy = new WallpaperSettings();
      copy.fontPath = this.fontPath;
      copy.fontSolidColor = this.fontSolidColor;
      copy.fontGradientColors = this.fontGradientColors;
      copy.backgroundColor = this.backgroundColor;
      copy.backgroundImagePath = this.backgroundImagePath;
      copy.backgroundGradient = this.backgroundGradient;
      copy.blendPosition = this.blendPosition;
      copy.textSize = this.textSize;
      copy.lineSpacing = this.lineSpacing;
      copy.letterSpacing = this.letterSpacing;
      copy.textOpacity = this.textOpacity;
      copy.fontColorMode = this.fontColorMode;
      copy.backgroundColorMode = this.backgroundColorMode;
      copy.fontImagePath = this.fontImagePath;
      copy.lineHeight = this.lineHeight;
      copy.positionY = this.positionY;
      copy.positionX = this.positionX;
      copy.text = this.text;
      copy.shadowBlur = this.shadowBlur;
      copy.shadowColor = this.shadowColor;
      copy.shadowX = this.shadowX;
      copy.shadowY = this.shadowY;
      copy.shadowEnabled = this.shadowEnabled;
      copy.textBorderWidth = this.textBorderWidth;
      copy.textBorderColor = this.textBorderColor;
      copy.textAlignment = this.textAlignment;
      copy.deviceHeight = this.deviceHeight;
      copy.deviceWidth = this.deviceWidth;
      // Written here directly because copy can reach the private field even though no setter
      // exists.
      copy.exclusive = this.exclusive;
      return copy;
   }
}
