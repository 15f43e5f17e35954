package name.wallpaper.live.edgelighting;

import java.io.File;

/**
 * Runnable that clears the wall table and the files directly inside "user background" and "user
 * fonts".
 */
public final class UserFilesCleaner implements Runnable {

	public final SettingsActivity.SettingsFragment settings;

	public UserFilesCleaner(SettingsActivity.SettingsFragment settings) {
		this.settings = settings;
	}

	@Override
	public final void run() {
		if (settings.l() == null) {
			return;
		}
		MyDatabase.getInstance(settings.l()).getWallDao().deleteAll();
		File bgFiles = new File(settings.l().getExternalFilesDir(null) + "/user background");
		File fontFiles = new File(settings.l().getExternalFilesDir(null) + "/user fonts");
		// listFiles() returns null for a missing folder, hence the checks below.
		File[] bgFilesList = bgFiles.listFiles();
		File[] fontFilesList = fontFiles.listFiles();
		if (bgFilesList != null) {
			for (File f : bgFilesList) {
				f.delete();
			}
		}
		if (fontFilesList != null) {
			for (File f : fontFilesList) {
				f.delete();
			}
		}
	}
}
