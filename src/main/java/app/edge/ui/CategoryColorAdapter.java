package app.edge.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import app.blend.TextRun;
import k.HolderClickListener;
import name.wallpaper.live.edgelighting.R;
import q1.i1_2;
import ya.ColorListener;

/**
 * Adapter with two layouts chosen by mode. Mode 0 lists TextRun categories from an ArrayList, and
 * mode 1 lists colour ints from an int array.
 */
public final class CategoryColorAdapter extends q1.i0_2 {
    public final int mode;
    /**
     * Holds a Typeface in mode 0 and a ColorListener in mode 1, so cast it only in the branch for
     * the matching mode.
     */
    public final Object typeface;
    /**
     * A List in mode 0 and an int[] in mode 1. Every read casts by mode, so storing the wrong type
     * fails with ClassCastException.
     */
    public final Object items;
    public final Context context;

    public CategoryColorAdapter(Context context, ArrayList items) {
        this.mode = 0;
        this.items = items;
        this.context = context;
        this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/poppins_semibold.ttf");
    }

    public CategoryColorAdapter(int[] colors, Context context, ColorListener listener) {
        this.mode = 1;
        this.items = colors;
        this.context = context;
        this.typeface = listener;
    }

    @Override
    public final int b() {
        switch (this.mode) {
            case 0:
                return ((List) this.items).size();
            default:
                return ((int[]) this.items).length;
        }
    }

    @Override
    public final void g(i1_2 holder, int position) {
        switch (this.mode) {
            case 0:
                CategoryHolder categoryHolder = (CategoryHolder) holder;
                List list = (List) this.items;
                String text = ((TextRun) list.get(holder.c())).text;
                TextView textView = categoryHolder.label;
                textView.setText(text);
                com.bumptech.glide.q_2 requestManager = com.bumptech.glide.b_2.e(this.context);
                Integer num = ((TextRun) list.get(holder.c())).start;
                com.bumptech.glide.o_2 requestBuilder = new com.bumptech.glide.o_2(requestManager.w, requestManager, Drawable.class, requestManager.x);
                k3.a_2 options = requestBuilder.x(num);
                Context glideContext = requestBuilder.W;
                k3.a_2 themedOptions = (com.bumptech.glide.o_2) options.n(glideContext.getTheme());
                String packageName = glideContext.getPackageName();
                ConcurrentHashMap signatures = n3.b_2.a;
                // Version key of the installed app, cached per package
                w2.k_2 versionKey = (w2.k_2) signatures.get(packageName);
                // On a miss the key is built from versionCode, or from a random UUID when the
                // package cannot be resolved. That UUID is stored and reused for this package for
                // as long as the map keeps it.
                if (versionKey == null) {
                    PackageInfo packageInfo;
                    try {
                        packageInfo = glideContext.getPackageManager().getPackageInfo(glideContext.getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        Log.e("AppVersionSignature", "Cannot resolve info for" + glideContext.getPackageName(), e);
                        packageInfo = null;
                    }
                    String version = packageInfo != null ? String.valueOf(packageInfo.versionCode)
                            : UUID.randomUUID().toString();
                    n3.d_2 newKey = new n3.d_2(version);
                    // putIfAbsent returns the key another thread stored first. Using that key
                    // keeps one shared key per package instead of whichever thread wrote last.
                    versionKey = (w2.k_2) signatures.putIfAbsent(packageName, newKey);
                    if (versionKey == null) {
                        versionKey = newKey;
                    }
                }
                // Masking with 0x30 keeps only the night-mode bits of uiMode, so light and dark
                // themes produce different keys.
                int nightMode = glideContext.getResources().getConfiguration().uiMode & 0x30;
                ((com.bumptech.glide.o_2) themedOptions.l(new n3.a_2(nightMode, versionKey))).v(categoryHolder.icon);
                // Set on every bind so a recycled row always gets the semibold font.
                textView.setTypeface((Typeface) this.typeface);
                categoryHolder.a.setOnClickListener(new CategoryClickListener(this, holder));
                return;
            default:
                ColorSwatchHolder colorSwatchHolder = (ColorSwatchHolder) holder;
                int color = ((int[]) this.items)[holder.c()];
                ImageView imageView = colorSwatchHolder.colorView;
                imageView.setBackgroundColor(color);
                imageView.setOnClickListener(new HolderClickListener(this, 5, holder));
                return;
        }
    }

    @Override
    public final i1_2 h(RecyclerView recyclerView, int viewType) {
        switch (this.mode) {
            case 0:
                return new CategoryHolder(LayoutInflater.from(this.context).inflate(R.layout.layout_category_holder, recyclerView, false));
            default:
                return new ColorSwatchHolder(LayoutInflater.from(this.context).inflate(R.layout.item_color, recyclerView, false));
        }
    }
}
