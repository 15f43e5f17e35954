/*
 * Runs against a settings fragment, whose activity provides both the database and the app's
 * external files directory. It returns without deleting anything when the fragment is detached.
 */
package name.wallpaper.live.edgelighting;

import java.io.File;

/**
 * Runnable that clears the wall table and the files directly inside "user background", "user
 * fonts" and "user texture".
 */
public final class UserFilesCleaner implements Runnable {

	public final SettingsActivity.SettingsFragment settings;

	public UserFilesCleaner(SettingsActivity.SettingsFragment settings) {
		this.settings = settings;
	}

	@Override
	public final void run() {
		if (settings.getActivity() == null) {
			return;
		}
		// The table is cleared before any file is touched, even if the directories turn out to be
		// missing.
		MyDatabase.getInstance(settings.getActivity()).getWallDao().deleteAll();
		File backgroundDir = new File(settings.getActivity().getExternalFilesDir(null) + "/user background");
		File fontDir = new File(settings.getActivity().getExternalFilesDir(null) + "/user fonts");
		File[] textureFilesList = new File(settings.getActivity().getExternalFilesDir(null) + "/user texture").listFiles();
		File[] bgFilesList = backgroundDir.listFiles();
		File[] fontFilesList = fontDir.listFiles();
		// listFiles returns null for a missing or unreadable directory, hence the checks. Only
		// direct children are deleted, and File.delete fails on a non-empty subdirectory, so
		// nested content stays.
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
		if (textureFilesList != null) {
			for (File f : textureFilesList) {
				f.delete();
			}
		}
	}
}
