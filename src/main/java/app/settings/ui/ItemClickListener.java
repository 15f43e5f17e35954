package app.settings.ui;

import android.view.View;

import app.blend.WallpaperSettings;
import callbacks.ItemHost;
import com.google.gson.Gson;

/**
 * Passes item, serialized to JSON, plus paramY, paramZ and three of its fields to the ItemHost.
 */
public final class ItemClickListener implements View.OnClickListener {

    public final int option;
    public final TemplateFragment owner;
    public final WallpaperSettings item;
    public final int paramY, paramZ;

    /**
     * The option comes last, after the two indices, and yIndex is stored before xIndexP.
     */
    public ItemClickListener(TemplateFragment ownerP, WallpaperSettings itemP, int yIndex, int xIndexP, int op) {

        option = op;
        owner = ownerP;
        item = itemP;
        paramY = yIndex;
        paramZ = xIndexP;
    }

    @Override
    public final void onClick(View v) {
        switch (option) {
            case 0:

                // If owner.l() is null, the click is dropped. Otherwise the host must implement
                // ItemHost, or the cast throws.
                if (owner.getActivity() == null) return;

                ((ItemHost) owner.getActivity()).onTemplateSelected(
                        new Gson().toJson(item),
                        paramY,
                        paramZ,
                        item.getExclusive(),
                        item.getBackgroundGradient(),
                        item.getBackgroundColor()
                );
                break;

            default:

                if (owner.getActivity() == null) return;

                ((ItemHost) owner.getActivity()).onTemplateSelected(
                        new Gson().toJson(item),
                        paramY,
                        paramZ,
                        item.getExclusive(),
                        item.getBackgroundGradient(),
                        item.getBackgroundColor()
                );
                break;
        }
    }
}
