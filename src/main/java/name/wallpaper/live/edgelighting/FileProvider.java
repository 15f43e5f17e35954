package name.wallpaper.live.edgelighting;


/**
 * Adds no behaviour. Everything comes from androidx.core.content.FileProvider.
 */
public class FileProvider extends androidx.core.content.FileProvider {
}
