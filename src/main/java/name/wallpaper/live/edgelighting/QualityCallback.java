/*
 * Stores the received result, cast to String, in the shared static AppSettings.qualityLevel field.
 */
package name.wallpaper.live.edgelighting;

import callbacks.ResultCallback;

import java.io.Serializable;

import app.ui.AppSettings;

public final class QualityCallback implements ResultCallback {
	@Override
	public final void onResult(Serializable data) {
		AppSettings.qualityLevel = (String) data;
	}
}
