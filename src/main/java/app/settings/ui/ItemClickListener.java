package app.settings.ui;

import android.view.View;

import app.blend.WallpaperSettings;
import callbacks.ItemHost;
import com.google.gson.Gson;

/**
 * Passes item, serialized to JSON, plus category, position and three of its fields to the ItemHost.
 */
public final class ItemClickListener implements View.OnClickListener {

    public final int option;
    public final TemplateFragment owner;
    public final WallpaperSettings item;
    public final int category, position;

    /**
     * The option comes last, after the two indices, and categoryP is stored before positionP.
     */
    public ItemClickListener(TemplateFragment ownerP, WallpaperSettings itemP, int categoryP, int positionP, int optionP) {

        option = optionP;
        owner = ownerP;
        item = itemP;
        category = categoryP;
        position = positionP;
    }

    @Override
    public final void onClick(View v) {
        switch (option) {
            case 0:

                // If owner.getActivity() is null, the click is dropped. Otherwise the host must implement
                // ItemHost, or the cast throws.
                if (owner.getActivity() == null) return;

                ((ItemHost) owner.getActivity()).onTemplateSelected(
                        new Gson().toJson(item),
                        category,
                        position,
                        item.getExclusive(),
                        item.getBackgroundGradient(),
                        item.getBackgroundColor()
                );
                break;

            default:

                if (owner.getActivity() == null) return;

                ((ItemHost) owner.getActivity()).onTemplateSelected(
                        new Gson().toJson(item),
                        category,
                        position,
                        item.getExclusive(),
                        item.getBackgroundGradient(),
                        item.getBackgroundColor()
                );
                break;
        }
    }
}
