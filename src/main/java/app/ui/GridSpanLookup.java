/*
 * Reports span sizes to a GridLayoutManager, looking each position up in the list of ad positions
 * held by the host that type selects.
 */
package app.ui;

import name.wallpaper.live.edgelighting.Templates2;
import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Type 0 widens the positions in Templates2.adPositions; any other type widens
 * WallpaperGenerator.adPositions. Listed positions span 2 columns and all others span 1.
 */
public final class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final int type;
    public final Object source;
    public GridSpanLookup(int type, Object source) {
        this.type = type;
        this.source = source;
    }
    @Override
    public final int getSpanSize(int position) {
        switch (type) {
            case 0 -> {
                Templates2 host = (Templates2) source;
                // The position is boxed and looked up by value in the list. If 4 is listed,
                // position 4 spans 2 columns and position 5 spans 1.
                return host.adPositions.contains(Integer.valueOf(position)) ? 2 : 1;
            }

            default -> {
                // For these types the source must be a DeferredTask whose payload is a
                // WallpaperGenerator, or the casts throw.
                name.wallpaper.live.edgelighting.WallpaperGenerator host =
                        (name.wallpaper.live.edgelighting.WallpaperGenerator)
                                ((oss.licenses.client.DeferredTask) source).payload;
                return host.adPositions.contains(Integer.valueOf(position)) ? 2 : 1;
            }
        }
    }
}
