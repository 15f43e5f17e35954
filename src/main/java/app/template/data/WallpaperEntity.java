package app.template.data;

/**
 * One row of table name_wall: a design saved for later. {@code uid} is the auto-generated key and
 * {@code dataJson} the WallpaperSettings JSON.
 */
public final class WallpaperEntity {
    public int uid;
    public String dataJson;

    public WallpaperEntity(String dataJson) {
        this.dataJson = dataJson;
    }
}
