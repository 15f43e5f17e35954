/*
 * Lists the languages and, when one is tapped, stores its key as the app language, applies it and
 * restarts at MainActivity. Both the close and next buttons receive the from_term flag, which
 * defaults to false.
 */
package name.wallpaper.live.edgelighting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import app.edge.ui.LanguageAdapter;
import app.base.BaseActivity;
import listeners.CategoryClickListener;
import app.ui.LanguageExitClickListener;

public class LanguageActivity extends BaseActivity implements CategoryClickListener {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        boolean fromTerm = getIntent().getBooleanExtra("from_term", false);

        findViewById(R.id.close).setOnClickListener(new LanguageExitClickListener(this, fromTerm, 0));
        findViewById(R.id.next).setOnClickListener(new LanguageExitClickListener(this, fromTerm, 1));


        ListView languageList = findViewById(R.id.listView);
        languageList.setAdapter(new LanguageAdapter(
            getResources().getStringArray(R.array.language_value),
            getResources().getStringArray(R.array.language_key),
            getResources().getStringArray(R.array.language_name),
            this));


    }

    @Override
    public final void onCategoryClick(int position) {
        // position indexes language_key, so that array has to line up with the arrays handed to
        // the adapter, and an out-of-range position throws.
        com.bumptech.glide.LocaleHelper.languageCode = getResources().getStringArray(R.array.language_key)[position];

        com.bumptech.glide.LocaleHelper.applyLanguage(getApplicationContext());

        // finishAffinity clears this task's activities, so MainActivity is created afresh under
        // the new language.
        finishAffinity();
        startActivity(new Intent(this, MainActivity.class));
    }
}
