/*
 * Supplies one TemplateFragment page per model. Each page is created on demand with arguments that
 * hold the model as JSON under model, its position, and the exclusive_unlocked flag given to the
 * constructor. The fragment therefore receives everything through its arguments rather than
 * through constructor parameters.
 */
package app.edge.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

import app.base.BaseActivity;
import com.google.gson.Gson;
import app.settings.ui.TemplateFragment;

public final class WallpaperPagerAdapter extends FragmentStateAdapter {
    public final boolean exclusiveUnlocked;
    public final List models;

    public WallpaperPagerAdapter(BaseActivity baseActivity, List models, boolean exclusiveUnlocked) {
        super(baseActivity);
        this.models = models;
        this.exclusiveUnlocked = exclusiveUnlocked;
    }

    @Override
    public final int getItemCount() {
        return this.models.size();
    }

    @Override
    public final Fragment createFragment(int position) {
        // The model is serialised when the page is created, so later edits to the list item do not
        // reach an existing page.
        String json = new Gson().toJson(this.models.get(position));
        TemplateFragment templateFragment = new TemplateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("model", json);
        bundle.putInt("position", position);
        bundle.putBoolean("exclusive_unlocked", this.exclusiveUnlocked);
        templateFragment.setArguments(bundle);
        return templateFragment;
    }
}
