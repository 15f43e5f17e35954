/*
 * Hosts the preference screen for theme, language, quality, editor option labels and clearing user
 * data. The activity adds a SettingsFragment on first creation and closes on the Up arrow. The
 * fragment loads root_preferences and puts a listener on five keys: theme is applied through
 * AppCompatDelegate at once, three keys forward the new value to their callbacks, and clear_data
 * starts UserFilesCleaner on a new thread.
 */
package name.wallpaper.live.edgelighting;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import java.io.Serializable;

import app.base.BaseActivity;
import app.interstitial.InterstitialManager;

/**
 * Settings screen: theme, language, wallpaper quality, editor option labels and clearing the
 * user's own data. Values live in the default preferences under the keys the app reads.
 */
public class SettingsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.a1_settings);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // After recreation the fragment manager restores the fragment by itself, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.settings, new SettingsFragment()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow counts as a click for InterstitialManager and then just finishes,
            // without starting another screen.
            InterstitialManager.recordClick();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(com.bumptech.glide.LocaleHelper.applyLanguage(base));
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey);
            // findPreference returns null for a key missing from root_preferences, and the chained
            // call would then throw, so these keys must match the XML.
            findPreference("theme").setOnPreferenceChangeListener((preference, value) -> {
                // Same mapping as App.onCreate: night, day, and anything else follows the system.
                AppCompatDelegate.setDefaultNightMode("night".equals(value) ? AppCompatDelegate.MODE_NIGHT_YES : "day".equals(value) ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                // Returning true lets the preference store the new value; each listener here
                // returns true.
                return true;
            });
            findPreference("language").setOnPreferenceChangeListener((preference, value) -> {
                // The list value arrives as Object and is cast to Serializable for the callback;
                // QualityCallback and OptionVisibilityCallback cast it on to String.
                new LanguageChangeCallback(this).onResult((Serializable) value);
                return true;
            });
            findPreference("quality").setOnPreferenceChangeListener((preference, value) -> {
                new QualityCallback().onResult((Serializable) value);
                return true;
            });
            findPreference("option_visibility").setOnPreferenceChangeListener((preference, value) -> {
                new OptionVisibilityCallback().onResult((Serializable) value);
                return true;
            });
            Preference clearData = findPreference("clear_data");
            clearData.setOnPreferenceClickListener(preference -> {
                // Deletion runs on its own thread, so the click returns at once.
                new Thread(new UserFilesCleaner(this)).start();
                return true;
            });
        }
    }
}
