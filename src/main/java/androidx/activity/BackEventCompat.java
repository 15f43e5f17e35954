package androidx.activity;

import android.window.BackEvent;

public final class BackEventCompat {

    public final float progress;
    public final float touchX;
    public final float touchY;
    public final int swipeEdge;

    /**
     * Reads all four values once, at construction time. Requires API 34 or higher, because it
     * takes a platform BackEvent.
     */
    public BackEventCompat(BackEvent backEvent) {
        BackEventHelper helper = BackEventHelper.INSTANCE;
        float touchX = helper.getTouchX(backEvent);
        float touchY = helper.getTouchY(backEvent);
        float progress = helper.getProgress(backEvent);
        int swipeEdge = helper.getSwipeEdge(backEvent);
        this.touchX = touchX;
        this.touchY = touchY;
        this.progress = progress;
        this.swipeEdge = swipeEdge;
    }

    @Override
    public final String toString() {
        return "BackEventCompat{touchX=" + this.touchX + ", touchY=" + this.touchY + ", progress=" + this.progress + ", swipeEdge=" + this.swipeEdge + '}';
    }
}
