package name.wallpaper.live.edgelighting;

import app.content.BaseFileProvider;

/**
 * Adds no behaviour. Everything comes from BaseFileProvider.
 */
public class FileProvider extends BaseFileProvider {
}
