package name.wallpaper.live.edgelighting;


/**
 * Adds no behaviour. Everything comes from BaseFileProvider.
 */
public class FileProvider extends androidx.core.content.FileProvider {
}
