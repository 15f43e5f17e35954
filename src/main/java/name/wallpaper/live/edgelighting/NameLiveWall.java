/*
 * Live wallpaper service; each engine the system asks for is a new NameWallEngine tied to this
 * service.
 */
package name.wallpaper.live.edgelighting;

import android.service.wallpaper.WallpaperService;

import app.ui.NameWallEngine;

public class NameLiveWall extends WallpaperService  {

    @Override
    public final Engine onCreateEngine() {
        return new NameWallEngine(this);
    }


}
