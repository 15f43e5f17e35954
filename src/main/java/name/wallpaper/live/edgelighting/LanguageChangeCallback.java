package name.wallpaper.live.edgelighting;

import android.content.Intent;

import callbacks.ResultCallback;

import java.io.Serializable;

public final class LanguageChangeCallback implements ResultCallback {

	public final SettingsActivity.SettingsFragment settings;

	public LanguageChangeCallback(SettingsActivity.SettingsFragment settings) {
		this.settings = settings;
	}

	@Override
	public final void onResult(Serializable data) {
		String lang = (String) data;
		// The language is stored before the null check, so it is kept even when getActivity() is null and no
		// restart happens.
		com.bumptech.glide.LocaleHelper.languageCode = lang;
		if (settings.getActivity() == null) return;
		com.bumptech.glide.LocaleHelper.applyLanguage(settings.getContext());
		settings.getActivity().finishAffinity();
		Intent intent = new Intent(settings.getActivity(), MainActivity.class);
		settings.startActivity(intent);
	}

}
