package k;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.edge.ui.CategoryColorAdapter;

/**
 * Click router of the app, built as (target, kind, payload).
 * Kind 3: close button of the rating dialog (payload the Dialog). Kind 5: colour swatch of a
 * CategoryColorAdapter in colour mode (target the adapter, payload the row's holder). Kind 4:
 * Generate of the WallpaperGenerator (target the activity, payload the name field).
 */
public final class ClickRouter implements View.OnClickListener {
    public final Object target;
    public final int kind;
    public final Object payload;

    public ClickRouter(Object target, int kind, Object payload) {
        this.target = target;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 3:
                ((Dialog) this.payload).cancel();
                return;
            case 4: {
                // An empty name is refused; otherwise WallpaperTask 4 builds the designs on the
                // worker thread and posts the results screen (DeferredTask 22).
                name.wallpaper.live.edgelighting.WallpaperGenerator generator = (name.wallpaper.live.edgelighting.WallpaperGenerator) this.target;
                android.widget.EditText field = (android.widget.EditText) this.payload;
                String text = field.getText() == null ? "" : field.getText().toString().trim();
                if (text.isEmpty()) {
                    app.utils.WallpaperUtils.showToast(generator.getApplicationContext(), generator.getString(name.wallpaper.live.edgelighting.R.string.eg_enter_name));
                    return;
                }
                app.interstitial.InterstitialManager.recordClick();
                android.view.inputmethod.InputMethodManager keyboard = (android.view.inputmethod.InputMethodManager) generator.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
                if (keyboard != null) {
                    keyboard.hideSoftInputFromWindow(field.getWindowToken(), 0);
                }
                if (generator.worker != null && generator.worker.isAlive()) {
                    generator.worker.interrupt();
                }
                generator.setContentView(name.wallpaper.live.edgelighting.R.layout.progress_dialog);
                generator.worker = new Thread(new app.ui.WallpaperTask(generator, 4, text));
                generator.worker.start();
                return;
            }
            case 5: {
                CategoryColorAdapter adapter = (CategoryColorAdapter) this.target;
                int position = ((RecyclerView.ViewHolder) this.payload).getAdapterPosition();
                ((callbacks.ColorListener) adapter.typefaceOrListener).onColorSelected(((int[]) adapter.items)[position]);
                return;
            }
            default:
        }
    }
}
