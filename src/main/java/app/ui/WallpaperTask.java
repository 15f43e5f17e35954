package app.ui;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.blend.WallpaperSettings;
import app.edge.ui.BackgroundImageAdapter;
import app.edge.ui.EdgeAdapter;
import app.edge.ui.ItemClickListener;
import app.edge.ui.SaveOrDeleteClickListener;
import app.edge.ui.TextureAdapter;
import com.google.gson.Gson;
import androidx.room.RoomDatabase;
import app.settings.ui.BackgroundImagesFragment;
import app.settings.ui.TemplatesFragment;
import app.settings.ui.TextureFragment;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.google.android.material.tabs.TabLayout;
import oss.licenses.client.DeferredTask;
import app.template.data.TemplateDao;
import app.template.data.TemplateEntity;
import app.template.data.TemplateWallDao;

import com.bumptech.glide.LocaleHelper;
import com.google.android.gms.internal.ads.PreviewDecodeTask;
import com.google.android.material.datepicker.TextHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import name.wallpaper.live.edgelighting.MyDatabase;
import name.wallpaper.live.edgelighting.R;
import name.wallpaper.live.edgelighting.SetWallpaperActivity;
import name.wallpaper.live.edgelighting.Templates;
import name.wallpaper.live.edgelighting.Templates2;
import name.wallpaper.live.edgelighting.WallpaperGenerator;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Runnable whose job is picked by kind. Each kind reads owner and payload as different types, so a
 * task must be built with the pair that its kind's branch casts to, or run() throws
 * ClassCastException. The database, sleep and directory-listing kinds hand their results on by
 * posting another task or a DeferredTask to the main thread.
 */
public final class WallpaperTask implements Runnable {
    /**
     * Selects the branch in run(). Values 0 to 10 each have their own case. Any other value,
     * negatives included, falls into the default branch, which lists texture and background files
     * for a TextureFragment. The two-argument constructor always sets 3.
     */
    public final int kind;

    /**
     * Second input of the job, and its type depends on kind: an ImageView for 0, a TabLayout.Tab
     * for 1 and 2, a Context for 3, the user's text String for 4, a WallpaperSettings for 5 and 6,
     * and a List of file paths for 7 and 10. run() doesn't read it for kinds 8, 9 or the default
     * branch. For 8 and the default branch, however, the follow-up kind 7 or 10 task reads it
     * through owner as the View that holds the RecyclerView.
     */
    public final Object payload;
    /**
     * Object the job acts on: a SetWallpaperActivity for 0, a TabSelectListener for 1 and 2, the
     * toast message String for 3, a WallpaperGenerator for 4, an ItemClickListener for 5, a
     * SaveOrDeleteClickListener for 6, a BackgroundImagesFragment for 8, a TemplatesFragment for 9
     * and a TextureFragment for the default branch. For 7 and 10 it is the earlier WallpaperTask
     * that posted them.
     */
    public final Object owner;

    /**
     * Builds a kind 3 toast task. The Context goes into payload and the message into owner, which
     * is the pairing case 3 casts back. A kind 3 task made with the three-argument constructor has
     * to follow the same order.
     */
    public WallpaperTask(Context context, String message) {
        this.kind = 3;
        this.payload = context;
        this.owner = message;
    }

    /**
     * General constructor for every kind. Nothing here ties the owner and payload pair to the
     * kind. A mismatch surfaces only when run() executes, which for posted tasks happens later on
     * another thread or in the main queue, away from the call site.
     */
    public WallpaperTask(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        switch (kind) {
            // Main-thread step that follows the default branch. owner is the default-kind task:
            // its owner is the TextureFragment and its payload is the fragment's View.
            // this.payload is the list of file paths that task collected. Both failure paths log
            // the same message and leave the RecyclerView untouched.
            case 10: {
                WallpaperTask wallpaperTask = (WallpaperTask) this.owner;
                String message;
                // The view, isDetached and getContext() are all checked again here on the main thread, because the
                // fragment's state can change between the background listing and this posted task.
                if ((View) wallpaperTask.payload != null) {
                    TextureFragment textureFragment = (TextureFragment) wallpaperTask.owner;
                    if (!textureFragment.isDetached() && textureFragment.getContext() != null) {
                        // The RecyclerView is looked up by R.id.recyclerView inside the stored
                        // View on each run. The layout must contain that id, or findViewById
                        // returns null and the next call throws.
                        RecyclerView recyclerView = ((View) wallpaperTask.payload).findViewById(R.id.recyclerView);
                        textureFragment.getContext();
                        // Orientation 0 is RecyclerView.HORIZONTAL and false means not reversed,
                        // so the items scroll sideways in the order the paths were gathered. A
                        // fresh layout manager and adapter are set every time, replacing any
                        // earlier ones.
                        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 0, false));
                        List list = (List) this.payload;
                        Context context = textureFragment.getContext();
                        // The adapter is built with the fragment's context, read after the detach
                        // check, rather than with the RecyclerView's own context.
                        recyclerView.setAdapter(new TextureAdapter(context, list));
                        message = "adapter set";
                    } else {
                        message = "view or context mnull or detached";
                    }
                } else {
                    message = "view or context mnull or detached";
                }
                // The tag textureFrag is shared with the default branch, so the listing and the
                // adapter step appear together in the log.
                Log.d("textureFrag", message);
                break;
            }
            case 9: {
                try {
                    // The 500 ms wait runs before any fragment checks. An interrupt only cuts the
                    // wait short and ends the task, so nothing is loaded. This sleep and the queries below mean
                    // kind 9 belongs on a worker thread.
                    Thread.sleep(500L);
                } catch (InterruptedException ex) { return; }
                // Casting owner happens after the wait, so a wrong owner type is only reported
                // half a second after the task starts.
                TemplatesFragment templatesFragment = (TemplatesFragment) this.owner;
                // Nothing is loaded or posted while it is detached.
                if (templatesFragment.isDetached() || templatesFragment.getContext() == null) {
                    break;
                }
                // The fragment's "position" argument is used directly as the template id to query.
                // With no arguments or no such key it becomes 0, which goes to the plain category
                // query in the last branch.
                BaseBundle arguments = templatesFragment.getArguments();
                int templateId;
                if (arguments != null) {
                    templateId = arguments.getInt("position", 0);
                } else {
                    templateId = 0;
                }
                ArrayList<TemplateEntity> templates;
                // Id 12 is not queried as a category. Its list is assembled from the fixed ids
                // below, one query per id, and the loop bound 18 matches the array length. Ids
                // with no row are skipped, so the result keeps the array's order but may be
                // shorter: if ids 92 and 93 had no rows it would hold 16 entries.
                if (templateId == 12) {
                    // hand-picked template ids shown on this tab
                    int[] array = { 1, 2, 92, 93, 124, 125, 61, 56, 104, 107, 165, 166, 167, 168, 169, 170, 172, 173 };
                    templates = new ArrayList<>();
                    for (int i = 0; i < 18; ++i) {
                        int id = array[i];
                        // MyDatabase.getInstance and getTemplateDao are called again on every
                        // iteration, and each getById is a separate query on the thread running
                        // this task.
                        TemplateEntity templateEntity = MyDatabase.getInstance(templatesFragment.getContext()).getTemplateDao().getById(id);
                        if (templateEntity != null) {
                            templates.add(templateEntity);
                        }
                    }
                } else if (templateId == 8) {
                    templates = MyDatabase.getInstance(templatesFragment.getContext()).getTemplateDao().getByTemplate(templateId);
                    ArrayList<TemplateEntity> localized = new ArrayList<>();
                    for (int index = 0; index < templates.size(); ++index) {
                        // A new Gson instance is created per template. The parsed
                        // WallpaperSettings is a fresh object, so changing it leaves the entity it
                        // came from as it was.
                        WallpaperSettings wallpaperSettings = new Gson().fromJson(templates.get(index).dataJson, WallpaperSettings.class);
                        // The country name is looked up once and cached on the fragment. When getActivity()
                        // is null it becomes an empty string, which never equals "India", so
                        // localization still applies.
                        if (templatesFragment.templateName == null) {
                            // This lookup runs only on the first template of the first load. Later
                            // iterations and later loads on the same fragment reuse the cached
                            // value even if the locale changes meanwhile.
                            String country;
                            if (templatesFragment.getActivity() != null) {
                                country = templatesFragment.getActivity().getApplicationContext().getResources().getConfiguration().locale.getDisplayCountry();
                            } else {
                                country = "";
                            }
                            templatesFragment.templateName = country;
                        }
                        // Localized text and sizes are applied unless LocaleHelper.languageCode is "hi" or the device
                        // country's display name is "India". In those cases the stored text and
                        // size are kept.
                        if (!LocaleHelper.languageCode.equals("hi") && !templatesFragment.templateName.equals("India")) {
                            String text;
                            // Each case builds a list of five strings, appends four more through
                            // TextHelpers.addAll, and hands it to TextHelpers.addAndPick with
                            // three further strings. The result is cast to String. Any code not
                            // listed, English among them, takes the default case. Because the
                            // switch sits inside the loop, the lists are rebuilt for every
                            // template.
                            switch (LocaleHelper.languageCode) {
                                case "zh": {
                                    ArrayList names = TextHelpers.listOf("\u4e2d\u56fd\u4eba", "\u59d3\u540d", "\u59d3\u540d", "\u6211\u7684\n\u59d3\u540d", "\u59d3\u540d");
                                    TextHelpers.addAll(names, "\u59d3\u540d", "\u59d3\u540d", "\u6211\u7684\n\u59d3\u540d", "\u59d3\u540d");
                                    text = (String) TextHelpers.addAndPick(names, "\u59d3\u540d", "\u59d3\u540d", "\u59d3\u540d", index);
                                    break;
                                }
                                case "vi": {
                                    ArrayList names = TextHelpers.listOf("Ti\u1ebfng\nVi\u1ec7t", "T\u00ean", "T\u00ean", "C\u1ee7a t\u00f4i\nT\u00ean", "T\u00ean");
                                    TextHelpers.addAll(names, "T\u00ean", "T\u00ean", "C\u1ee7a t\u00f4i\nT\u00ean", "T\u00ean");
                                    text = (String) TextHelpers.addAndPick(names, "T\u00ean", "T\u00ean", "T\u00ean", index);
                                    break;
                                }
                                case "ur": {
                                    ArrayList names = TextHelpers.listOf("\u0627\u0631\u062f\u0648", "\u0646\u0627\u0645", "\u0646\u0627\u0645", "\u0645\u06cc\u0631\u0627\n\u0646\u0627\u0645", "\u0646\u0627\u0645");
                                    TextHelpers.addAll(names, "\u0646\u0627\u0645", "\u0646\u0627\u0645", "\u0645\u06cc\u0631\u0627\n\u0646\u0627\u0645", "\u0646\u0627\u0645");
                                    text = (String) TextHelpers.addAndPick(names, "\u0646\u0627\u0645", "\u0646\u0627\u0645", "\u0646\u0627\u0645", index);
                                    break;
                                }
                                case "tr": {
                                    ArrayList names = TextHelpers.listOf("T\u00fcrk\u00e7e", "\u0130sim", "\u0130sim", "Benim\n\u0130sim", "\u0130sim");
                                    TextHelpers.addAll(names, "\u0130sim", "\u0130sim", "Benim\n\u0130sim", "\u0130sim");
                                    text = (String) TextHelpers.addAndPick(names, "\u0130sim", "\u0130sim", "\u0130sim", index);
                                    break;
                                }
                                case "th": {
                                    ArrayList names = TextHelpers.listOf("\u0e41\u0e1a\u0e1a\u0e44\u0e17\u0e22", "\u0e0a\u0e37\u0e48\u0e2d", "\u0e0a\u0e37\u0e48\u0e2d", "\u0e02\u0e2d\u0e07\u0e09\u0e31\u0e19\n\u0e0a\u0e37\u0e48\u0e2d", "\u0e0a\u0e37\u0e48\u0e2d");
                                    TextHelpers.addAll(names, "\u0e0a\u0e37\u0e48\u0e2d", "\u0e0a\u0e37\u0e48\u0e2d", "\u0e02\u0e2d\u0e07\u0e09\u0e31\u0e19\n\u0e0a\u0e37\u0e48\u0e2d", "\u0e0a\u0e37\u0e48\u0e2d");
                                    text = (String) TextHelpers.addAndPick(names, "\u0e0a\u0e37\u0e48\u0e2d", "\u0e0a\u0e37\u0e48\u0e2d", "\u0e0a\u0e37\u0e48\u0e2d", index);
                                    break;
                                }
                                case "te": {
                                    ArrayList names = TextHelpers.listOf("\u0c24\u0c46\u0c32\u0c41\u0c17\u0c41", "\u0c2a\u0c47\u0c30\u0c41", "\u0c2a\u0c47\u0c30\u0c41", "\u0c28\u0c3e\n\u0c2a\u0c47\u0c30\u0c41", "\u0c2a\u0c47\u0c30\u0c41");
                                    TextHelpers.addAll(names, "\u0c2a\u0c47\u0c30\u0c41", "\u0c2a\u0c47\u0c30\u0c41", "\u0c28\u0c3e\n\u0c2a\u0c47\u0c30\u0c41", "\u0c2a\u0c47\u0c30\u0c41");
                                    text = (String) TextHelpers.addAndPick(names, "\u0c2a\u0c47\u0c30\u0c41", "\u0c2a\u0c47\u0c30\u0c41", "\u0c2a\u0c47\u0c30\u0c41", index);
                                    break;
                                }
                                case "ta": {
                                    ArrayList names = TextHelpers.listOf("\u0ba4\u0bae\u0bbf\u0bb4\u0bcd", "\u0baa\u0bc6\u0baf\u0bb0\u0bcd", "\u0baa\u0bc6\u0baf\u0bb0\u0bcd", "\u0b8e\u0ba9\u0bcd\n\u0baa\u0bc6\u0baf\u0bb0\u0bcd", "\u0baa\u0bc6\u0baf\u0bb0\u0bcd");
                                    TextHelpers.addAll(names, "\u0baa\u0bc6\u0baf\u0bb0\u0bcd", "\u0baa\u0bc6\u0baf\u0bb0\u0bcd", "\u0b8e\u0ba9\u0bcd\n\u0baa\u0bc6\u0baf\u0bb0\u0bcd", "\u0baa\u0bc6\u0baf\u0bb0\u0bcd");
                                    text = (String) TextHelpers.addAndPick(names, "\u0baa\u0bc6\u0baf\u0bb0\u0bcd", "\u0baa\u0bc6\u0baf\u0bb0\u0bcd", "\u0baa\u0bc6\u0baf\u0bb0\u0bcd", index);
                                    break;
                                }
                                case "ru": {
                                    ArrayList names = TextHelpers.listOf("\u0420\u0443\u0441\u0441\u043a\u0438\u0439", "\u0418\u043c\u044f", "\u0418\u043c\u044f", "\u041c\u043e\u0439\n\u0418\u043c\u044f", "\u0418\u043c\u044f");
                                    TextHelpers.addAll(names, "\u0418\u043c\u044f", "\u0418\u043c\u044f", "\u041c\u043e\u0439\n\u0418\u043c\u044f", "\u0418\u043c\u044f");
                                    text = (String) TextHelpers.addAndPick(names, "\u0418\u043c\u044f", "\u0418\u043c\u044f", "\u0418\u043c\u044f", index);
                                    break;
                                }
                                case "pt": {
                                    ArrayList names = TextHelpers.listOf("portugu\u00eas", "Nome", "Nome", "Meu\nNome", "Nome");
                                    TextHelpers.addAll(names, "Nome", "Nome", "Meu\nNome", "Nome");
                                    text = (String) TextHelpers.addAndPick(names, "Nome", "Nome", "Nome", index);
                                    break;
                                }
                                case "or": {
                                    ArrayList names = TextHelpers.listOf("\u0b13\u0b21\u0b3f\u0b06", "\u0b28\u0b3e\u0b2e", "\u0b28\u0b3e\u0b2e", "\u0b2e\u0b4b\u0b30\n\u0b28\u0b3e\u0b2e", "\u0b28\u0b3e\u0b2e");
                                    TextHelpers.addAll(names, "\u0b28\u0b3e\u0b2e", "\u0b28\u0b3e\u0b2e", "\u0b2e\u0b4b\u0b30\n\u0b28\u0b3e\u0b2e", "\u0b28\u0b3e\u0b2e");
                                    text = (String) TextHelpers.addAndPick(names, "\u0b28\u0b3e\u0b2e", "\u0b28\u0b3e\u0b2e", "\u0b28\u0b3e\u0b2e", index);
                                    break;
                                }
                                case "mr": {
                                    ArrayList names = TextHelpers.listOf("\u092e\u0930\u093e\u0920\u0940", "\u0928\u093e\u0935", "\u0928\u093e\u0935", "\u092e\u093e\u091d\u0947\n\u0928\u093e\u0935", "\u0928\u093e\u0935");
                                    TextHelpers.addAll(names, "\u0928\u093e\u0935", "\u0928\u093e\u0935", "\u092e\u093e\u091d\u0947\n\u0928\u093e\u0935", "\u0928\u093e\u0935");
                                    text = (String) TextHelpers.addAndPick(names, "\u0928\u093e\u0935", "\u0928\u093e\u0935", "\u0928\u093e\u0935", index);
                                    break;
                                }
                                case "ml": {
                                    ArrayList names = TextHelpers.listOf("\u0d2e\u0d32\u0d2f\u0d3e\u0d33\u0d02", "\u0d2a\u0d47\u0d30\u0d4d", "\u0d2a\u0d47\u0d30\u0d4d", "\u0d0e\u0d28\u0d4d\u0d31\u0d46\n\u0d2a\u0d47\u0d30\u0d4d", "\u0d2a\u0d47\u0d30\u0d4d");
                                    TextHelpers.addAll(names, "\u0d2a\u0d47\u0d30\u0d4d", "\u0d2a\u0d47\u0d30\u0d4d", "\u0d0e\u0d28\u0d4d\u0d31\u0d46\n\u0d2a\u0d47\u0d30\u0d4d", "\u0d2a\u0d47\u0d30\u0d4d");
                                    text = (String) TextHelpers.addAndPick(names, "\u0d2a\u0d47\u0d30\u0d4d", "\u0d2a\u0d47\u0d30\u0d4d", "\u0d2a\u0d47\u0d30\u0d4d", index);
                                    break;
                                }
                                case "ko": {
                                    ArrayList names = TextHelpers.listOf("\ud55c\uad6d\uc778", "\uc774\ub984", "\uc774\ub984", "\ub098\uc758\n\uc774\ub984", "\uc774\ub984");
                                    TextHelpers.addAll(names, "\uc774\ub984", "\uc774\ub984", "\ub098\uc758\n\uc774\ub984", "\uc774\ub984");
                                    text = (String) TextHelpers.addAndPick(names, "\uc774\ub984", "\uc774\ub984", "\uc774\ub984", index);
                                    break;
                                }
                                case "kn": {
                                    ArrayList names = TextHelpers.listOf("\u0c95\u0ca8\u0ccd\u0ca8\u0ca1", "\u0cb9\u0cc6\u0cb8\u0cb0\u0cc1", "\u0cb9\u0cc6\u0cb8\u0cb0\u0cc1", "\u0ca8\u0ca8\u0ccd\u0ca8\n\u0cb9\u0cc6\u0cb8\u0cb0\u0cc1", "\u0cb9\u0cc6\u0cb8\u0cb0\u0cc1");
                                    TextHelpers.addAll(names, "\u0cb9\u0cc6\u0cb8\u0cb0\u0cc1", "\u0cb9\u0cc6\u0cb8\u0cb0\u0cc1", "\u0ca8\u0ca8\u0ccd\u0ca8\n\u0cb9\u0cc6\u0cb8\u0cb0\u0cc1", "\u0cb9\u0cc6\u0cb8\u0cb0\u0cc1");
                                    text = (String) TextHelpers.addAndPick(names, "\u0cb9\u0cc6\u0cb8\u0cb0\u0cc1", "\u0cb9\u0cc6\u0cb8\u0cb0\u0cc1", "\u0cb9\u0cc6\u0cb8\u0cb0\u0cc1", index);
                                    break;
                                }
                                case "ja": {
                                    ArrayList names = TextHelpers.listOf("\u65e5\u672c\u8a9e", "\u540d\u524d", "\u540d\u524d", "\u79c1\u306e\n\u540d\u524d", "\u540d\u524d");
                                    TextHelpers.addAll(names, "\u540d\u524d", "\u540d\u524d", "\u79c1\u306e\n\u540d\u524d", "\u540d\u524d");
                                    text = (String) TextHelpers.addAndPick(names, "\u540d\u524d", "\u540d\u524d", "\u540d\u524d", index);
                                    break;
                                }
                                case "it": {
                                    ArrayList names = TextHelpers.listOf("Italiano", "Nome", "Nome", "Mio\nNome", "Nome");
                                    TextHelpers.addAll(names, "Nome", "Nome", "Mio\nNome", "Nome");
                                    text = (String) TextHelpers.addAndPick(names, "Nome", "Nome", "Nome", index);
                                    break;
                                }
                                case "in": {
                                    ArrayList names = TextHelpers.listOf("bahasa\nIndonesia", "nama", "nama", "-ku\nnama", "nama");
                                    TextHelpers.addAll(names, "nama", "nama", "-ku\nnama", "nama");
                                    text = (String) TextHelpers.addAndPick(names, "nama", "nama", "nama", index);
                                    break;
                                }
                                case "hi": {
                                    ArrayList names = TextHelpers.listOf("\u0939\u093f\u0902\u0926\u0940", "\u0938\u092e\u094d\u092a\u0942\u0930\u094d\u0923 \u091c\u094d\u091e\u093e\u0928 \u0915\u093f\u0938\u0940 \u0915\u0947 \u092a\u093e\u0938 \u0928\u0939\u0940 \u0939\u0948", "\u0928\u093e\u092e", "\u092c\u0941\u0930\u0947 \u0932\u094b\u0917\u094b \u0915\u0940 \u0938\u0902\u0917\u0924\u0940 \u0938\u0947 \u0905\u0915\u0947\u0932\u093e \u0930\u0939\u0928\u093e \u0905\u091a\u094d\u091b\u093e \u0939\u0948", "\u0928\u093e\u092e");
                                    TextHelpers.addAll(names, "\u092c\u0941\u0930\u0947 \u0932\u094b\u0917\u094b \u0915\u0940 \u0938\u0902\u0917\u0924\u0940 \u0938\u0947 \u0905\u0915\u0947\u0932\u093e \u0930\u0939\u0928\u093e \u0905\u091a\u094d\u091b\u093e \u0939\u0948", "\u0926\u0942\u0938\u0930\u094b\u0902 \u0915\u0947 \u092c\u093e\u0930\u0947 \u092e\u0947\u0902 \u0909\u0924\u0928\u093e \u0939\u0940 \u092c\u094b\u0932\u094b \u091c\u093f\u0924\u0928\u093e \u0916\u0941\u0926 \u0938\u0941\u0928 \u0938\u0915\u094b", "\u092e\u0947\u0930\u093e\n\u0928\u093e\u092e", "\u092e\u0947\u0930\u093e\n\u0928\u093e\u092e");
                                    text = (String) TextHelpers.addAndPick(names, "\u092e\u0947\u0930\u093e\n\u0928\u093e\u092e", "\u0930\u093e\u0939\u0941\u0932", "\u092a\u094d\u0930\u093f\u092f\u093e", index);
                                    break;
                                }
                                case "ha": {
                                    ArrayList names = TextHelpers.listOf("hausa", "suna", "suna", "tawa\nsuna", "suna");
                                    TextHelpers.addAll(names, "suna", "suna", "tawa\nsuna", "suna");
                                    text = (String) TextHelpers.addAndPick(names, "suna", "suna", "suna", index);
                                    break;
                                }
                                case "gu": {
                                    ArrayList names = TextHelpers.listOf("\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0", "\u0aa8\u0abe\u0aae", "\u0aa8\u0abe\u0aae", "\u0aae\u0abe\u0ab0\u0abe\n\u0aa8\u0abe\u0aae", "\u0aa8\u0abe\u0aae");
                                    TextHelpers.addAll(names, "\u0aa8\u0abe\u0aae", "\u0aa8\u0abe\u0aae", "\u0aae\u0abe\u0ab0\u0abe\n\u0aa8\u0abe\u0aae", "\u0aa8\u0abe\u0aae");
                                    text = (String) TextHelpers.addAndPick(names, "\u0aa8\u0abe\u0aae", "\u0aa8\u0abe\u0aae", "\u0aa8\u0abe\u0aae", index);
                                    break;
                                }
                                case "fr": {
                                    ArrayList names = TextHelpers.listOf("fran\u00e7ais", "nom", "nom", "mon\nnom", "nom");
                                    TextHelpers.addAll(names, "nom", "nom", "mon\nnom", "nom");
                                    text = (String) TextHelpers.addAndPick(names, "nom", "nom", "nom", index);
                                    break;
                                }
                                case "es": {
                                    ArrayList names = TextHelpers.listOf("espa\u00f1ol", "nombre", "nombre", "mi\nnombre", "nombre");
                                    TextHelpers.addAll(names, "nombre", "nombre", "mi\nnombre", "nombre");
                                    text = (String) TextHelpers.addAndPick(names, "nombre", "nombre", "nombre", index);
                                    break;
                                }
                                case "de": {
                                    ArrayList names = TextHelpers.listOf("Deutsch", "Name", "Name", "Mein\nName", "Name");
                                    TextHelpers.addAll(names, "Name", "Name", "Mein\nName", "Name");
                                    text = (String) TextHelpers.addAndPick(names, "Name", "Name", "Name", index);
                                    break;
                                }
                                case "bn": {
                                    ArrayList names = TextHelpers.listOf("\u09ac\u09be\u0982\u09b2\u09be", "\u09a8\u09be\u09ae", "\u09a8\u09be\u09ae", "\u0986\u09ae\u09be\u09b0\n\u09a8\u09be\u09ae", "\u09a8\u09be\u09ae");
                                    TextHelpers.addAll(names, "\u09a8\u09be\u09ae", "\u09a8\u09be\u09ae", "\u0986\u09ae\u09be\u09b0\n\u09a8\u09be\u09ae", "\u09a8\u09be\u09ae");
                                    text = (String) TextHelpers.addAndPick(names, "\u09a8\u09be\u09ae", "\u09a8\u09be\u09ae", "\u09a8\u09be\u09ae", index);
                                    break;
                                }
                                case "ar": {
                                    ArrayList names = TextHelpers.listOf("\u0639\u0631\u0628\u064a", "\u0644\u064a\n\u0627\u0633\u0645", "\u0627\u0633\u0645", "\u0627\u0633\u0645", "\u0644\u064a\n\u0627\u0633\u0645");
                                    TextHelpers.addAll(names, "\u0627\u0633\u0645", "\u0627\u0633\u0645", "\u0644\u064a\n\u0627\u0633\u0645", "\u0627\u0633\u0645");
                                    text = (String) TextHelpers.addAndPick(names, "\u0627\u0633\u0645", "\u0644\u064a\n\u0627\u0633\u0645", "\u0627\u0633\u0645", index);
                                    break;
                                }
                                default: {
                                    ArrayList names = TextHelpers.listOf("English", "Name", "Name", "My\nName", "Name");
                                    TextHelpers.addAll(names, "Name", "Name", "My\nName", "Name");
                                    text = (String) TextHelpers.addAndPick(names, "Name", "Name", "Name", index);
                                    break;
                                }
                            }
                            // The chosen string replaces the template's text before the size is
                            // set. The loop index is passed to TextHelpers.addAndPick for every language.
                            wallpaperSettings.setText(text);
                            // per-language text size
                            int textSize;
                            // Sizes by language code: es 85, fr 90, in 75, ml 80, pt 70, vi 75,
                            // and 98 for any other code. For example, a template localized under
                            // de is saved with size 98, while one under pt gets 70.
                            switch (LocaleHelper.languageCode) {
                                case "es": {
                                    textSize = 85;
                                    break;
                                }
                                case "fr": {
                                    textSize = 90;
                                    break;
                                }
                                case "in": {
                                    textSize = 75;
                                    break;
                                }
                                case "ml": {
                                    textSize = 80;
                                    break;
                                }
                                case "pt": {
                                    textSize = 70;
                                    break;
                                }
                                case "vi": {
                                    textSize = 75;
                                    break;
                                }
                                default: {
                                    textSize = 98;
                                    break;
                                }
                            }
                            wallpaperSettings.setTextSize(textSize);
                        }
                        // Re-serializing through Gson writes out the whole settings object with
                        // the new text and size. That JSON is what the items loop below parses
                        // again.
                        String json = new Gson().toJson(wallpaperSettings);
                        int category = templates.get(index).category;
                        int uid = templates.get(index).uid;
                        localized.add(new TemplateEntity(json, category, uid));
                    }
                    // The query's list is refilled in place, so templates keeps its identity and the
                    // code below reads the localized entities.
                    templates.clear();
                    templates.addAll(localized);
                } else {
                    // Any other id, including 0 from missing arguments, is loaded as its category
                    // without changes.
                    templates = MyDatabase.getInstance(templatesFragment.getContext()).getTemplateDao().getByTemplate(templateId);
                }
                // items is cleared and refilled on this thread before the main-thread dispatch is
                // posted, so the UI sees the full list only once DeferredTask 25 runs.
                templatesFragment.items.clear();
                // Every entity's JSON is parsed once more into a WallpaperSettings and given the
                // row uid as its id. Kinds 5 and 6 read that id back with getId() from the
                // WallpaperSettings they are given.
                for (TemplateEntity entity : templates) {
                    WallpaperSettings settings = new Gson().fromJson(entity.dataJson, WallpaperSettings.class);
                    int uid = entity.uid;
                    settings.setId(uid);
                    Log.d("uidlogs", "tempwall uid " + uid);
                    templatesFragment.items.add(settings);
                }
                // selectedIndex receives the template id, not a list position. For the id 12 tab
                // it is 12 wherever that tab sits.
                templatesFragment.selectedIndex = templateId;
                // selectedIndex is set before the post, so the dispatched step reads it together
                // with the filled items. DeferredTask receives this task rather than the fragment,
                // and the fragment is reachable through owner.
                new Handler(Looper.getMainLooper()).post(new DeferredTask(25, this));
                break;
            }
            // Background lister for a BackgroundImagesFragment. It reads the file system on the
            // calling thread and shows nothing itself. Each path is absolute: the app's external
            // files directory, then "/default background/" or "/user background/", then the file
            // name. Default images come before user images, and within a folder the order is
            // whatever File.list() returns, which is not sorted.
            case 8: {
                ArrayList<String> paths = new ArrayList<>();
                BackgroundImagesFragment backgroundImagesFragment = (BackgroundImagesFragment) this.owner;
                if (backgroundImagesFragment.getContext() != null) {
                    String defaultDirPath = backgroundImagesFragment.getContext().getExternalFilesDir(null).getPath() + "/default background";
                    File defaultDir = new File(defaultDirPath);
                    String userDirPath = backgroundImagesFragment.getContext().getExternalFilesDir(null).getPath() + "/user background";
                    File userDir = new File(userDirPath);
                    // File.list() returns null when the folder doesn't exist or can't be read, and
                    // an empty array when it is empty. Both cases add no paths for that folder,
                    // but only null is logged.
                    String[] defaultImages = defaultDir.list();
                    String[] userImages = userDir.list();
                    if (defaultImages != null) {
                        for (String name : defaultImages) {
                            Log.d("backgroundImageFrag", name);
                            paths.add(backgroundImagesFragment.getContext().getExternalFilesDir(null).getPath() + "/default background/" + name);
                        }
                    } else {
                        Log.d("backgroundImageFrag", "dImagesNull");
                    }
                    if (userImages != null) {
                        for (String name : userImages) {
                            Log.d("backgroundImageFrag", name);
                            paths.add(backgroundImagesFragment.getContext().getExternalFilesDir(null).getPath() + "/user background/" + name);
                        }
                    } else {
                        Log.d("backgroundImageFrag", "uImagesNull");
                    }
                    // Passing this task as owner lets kind 7 reach both the fragment and the View
                    // this task was built with. Nothing is posted when getContext() was null, so the list
                    // is then never shown.
                    new Handler(Looper.getMainLooper()).post(new WallpaperTask(this, 7, paths));
                }
                break;
            }
            // Main-thread step posted by kind 8. owner is that kind 8 task: its owner is the
            // fragment and its payload is the View. If the context is gone, the fragment is
            // detached or the View is null, the list is dropped without a log line, unlike kind
            // 10.
            case 7: {
                WallpaperTask wallpaperTask = (WallpaperTask) this.owner;
                if (((BackgroundImagesFragment) wallpaperTask.owner).getContext() != null) {
                    BackgroundImagesFragment backgroundImagesFragment = (BackgroundImagesFragment) wallpaperTask.owner;
                    if (!backgroundImagesFragment.isDetached()) {
                        View view = (View) wallpaperTask.payload;
                        if (view != null) {
                            RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
                            backgroundImagesFragment.getContext();
                            // Horizontal, non-reversed list as in kind 10. A new manager and
                            // adapter replace the earlier ones each time a listing arrives.
                            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 0, false));
                            List paths = (List) this.payload;
                            Context context = backgroundImagesFragment.getContext();
                            recyclerView.setAdapter(new BackgroundImageAdapter(context, paths));
                        }
                    }
                }
                break;
            }
            // Runs a shared Room statement bound to the given template's id, on the
            // TemplateWallDao reached through the listener's EdgeAdapter activity.
            // assertNotMainThread throws on the main thread unless that database allows
            // main-thread queries, so this kind has to run on a background thread.
            case 6: {
                TemplateWallDao templateDao = MyDatabase.getInstance(((EdgeAdapter) ((SaveOrDeleteClickListener) this.owner).owner.target).activity).getTemplateDao();
                int id = ((WallpaperSettings) this.payload).getId();
                ((RoomDatabase) templateDao.database).assertNotMainThread();
                // The shared statement is acquired once and released in the outer finally even if
                // the update throws, so the next caller can reuse it. The id binds to parameter 1
                // because SQLite numbers parameters from 1.
                SupportSQLiteStatement statement = ((SharedSQLiteStatement) templateDao.metadataMap).acquire();
                statement.bindLong(1, id);
                // The statement runs inside a transaction, and setTransactionSuccessful is reached
                // only if executeUpdateDelete returns. After an exception, endTransaction
                // therefore rolls the change back. The affected-row count is ignored, so an id
                // with no row goes unreported.
                try {
                    ((RoomDatabase) templateDao.database).beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        ((RoomDatabase) templateDao.database).setTransactionSuccessful();
                    } finally {
                        ((RoomDatabase) templateDao.database).endTransaction();
                    }
                } finally {
                    ((SharedSQLiteStatement) templateDao.metadataMap).release(statement);
                }
                break;
            }
            // Same statement pattern as kind 6, but on the DAO returned by getWallDao(), reached
            // through the ItemClickListener's adapter activity, and using its
            // deleteByUidStatement. It must also run off the main thread.
            case 5: {
                TemplateDao wallDao = MyDatabase.getInstance(((ItemClickListener) this.owner).adapter.activity).getWallDao();
                int id = ((WallpaperSettings) this.payload).getId();
                Object database = wallDao.database;
                ((RoomDatabase) database).assertNotMainThread();
                SharedSQLiteStatement statementCache = wallDao.deleteByUidStatement;
                SupportSQLiteStatement statement = statementCache.acquire();
                statement.bindLong(1, id);
                try {
                    ((RoomDatabase) database).beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        ((RoomDatabase) database).setTransactionSuccessful();
                    } finally {
                        ((RoomDatabase) database).endTransaction();
                    }
                } finally {
                    // Released in finally, so the cached statement is handed back whether the
                    // transaction committed or threw.
                    statementCache.release(statement);
                }
                break;
            }
            // Kind 4 sleeps and reads an asset, so it belongs on a background thread. Its UI
            // update goes through DeferredTask 22.
            case 4: {
                this.loadAutoTemplates();
                break;
            }
            // Toast.makeText needs a thread with a Looper, so kind 3 fits the main thread or a
            // posted handler. Duration 0 is Toast.LENGTH_SHORT. Because the application context is
            // taken, any Context works as payload.
            case 3: {
                Toast.makeText(((Context) this.payload).getApplicationContext(), (String) this.owner, 0).show();
                break;
            }
            // Tab loader for a Templates2 host with the same selection as loadTemplateList uses
            // for Templates: id 12 gathers the fixed ids, id 8 loads and localizes, and any other
            // id loads its category. Here localization goes through Templates2.localizeTemplate,
            // and the result is guarded by the host's loadThread field.
            case 2: {
                TabLayout.Tab tabItem = (TabLayout.Tab) this.payload;
                // The tab position is read before the queries and compared after them. If the tab
                // moved in the TabLayout during the load, the result is dropped.
                int position = tabItem.getPosition();
                TabSelectListener tabSelectListener = (TabSelectListener) this.owner;
                // The tab position indexes R.array.template_id to get the template id. A tab
                // beyond the array length throws ArrayIndexOutOfBoundsException before anything is
                // loaded.
                int templateId = ((Templates2) tabSelectListener.host).getResources().getIntArray(R.array.template_id)[tabItem.getPosition()];
                BaseActivity host = tabSelectListener.host;
                ArrayList<TemplateEntity> itemList;
                if (templateId == 12) {
                    // hand-picked template ids shown on this tab
                    int[] array = { 1, 2, 92, 93, 124, 125, 61, 56, 104, 107, 165, 166, 167, 168, 169, 170, 172, 173 };
                    itemList = new ArrayList<>();
                    for (int index = 0; index < 18; ++index) {
                        int id = array[index];
                        TemplateEntity templateEntity = MyDatabase.getInstance(((Templates2) host).getApplicationContext()).getTemplateDao().getById(id);
                        if (templateEntity != null) {
                            itemList.add(templateEntity);
                        }
                    }
                } else if (templateId == 8) {
                    itemList = MyDatabase.getInstance(((Templates2) host).getApplicationContext()).getTemplateDao().getByTemplate(templateId);
                    ArrayList<TemplateEntity> localized = new ArrayList<>();
                    for (int index = 0; index < itemList.size(); ++index) {
                        WallpaperSettings wallpaperSettings = new Gson().fromJson(itemList.get(index).dataJson, WallpaperSettings.class);
                        // The settings object is serialized right afterwards, so any change
                        // localizeTemplate makes to it ends up in the rebuilt entity, together
                        // with the host and the list index it was given.
                        Templates2.localizeTemplate((Templates2) host, wallpaperSettings, index);
                        String json = new Gson().toJson(wallpaperSettings);
                        int category = itemList.get(index).category;
                        int uid = itemList.get(index).uid;
                        localized.add(new TemplateEntity(json, category, uid));
                    }
                    // As in kind 9, the query's list object is kept and refilled with the rebuilt
                    // entities.
                    itemList.clear();
                    itemList.addAll(localized);
                } else {
                    itemList = MyDatabase.getInstance(((Templates2) host).getApplicationContext()).getTemplateDao().getByTemplate(templateId);
                }
                Templates2 templates2 = (Templates2) host;
                // Three conditions guard the publish: this thread must still be the host's
                // loadThread, it must not be interrupted, and the tab position must match the one
                // read at the start. A newer load that replaced loadThread or interrupted this one
                // makes this result vanish without a UI update.
                if (templates2.loadThread == Thread.currentThread() && !templates2.loadThread.isInterrupted() && position == tabItem.getPosition()) {
                    // Only a current load replaces itemList, which the posted dispatch reads.
                    templates2.itemList = itemList;
                    ((Templates2) host).runOnUiThread(new DeferredTask(19, this));
                }
                break;
            }
            case 1: {
                this.loadTemplateList();
                break;
            }
            case 0: {
                this.resizeView();
                break;
            }
            // Texture lister for a TextureFragment, run on the calling thread. It reads four
            // folders under the external files directory. It adds their paths in the order default
            // textures, default backgrounds, user backgrounds, user textures, which differs from
            // the order the folders are listed in. The result goes to the main looper as a kind 10
            // task that owns this one.
            default: {
                ArrayList<String> paths = new ArrayList<>();
                TextureFragment textureFragment = (TextureFragment) this.owner;
                if (textureFragment.getContext() != null) {
                    String defaultDirPath = textureFragment.getContext().getExternalFilesDir(null).getPath() + "/default background";
                    File defaultDir = new File(defaultDirPath);
                    String userDirPath = textureFragment.getContext().getExternalFilesDir(null).getPath() + "/user background";
                    File userDir = new File(userDirPath);
                    String defaultTexturesPath = textureFragment.getContext().getExternalFilesDir(null).getPath() + "/default textures";
                    File defaultTexturesDir = new File(defaultTexturesPath);
                    String userTexturesPath = textureFragment.getContext().getExternalFilesDir(null).getPath() + "/user texture";
                    File userTexturesDir = new File(userTexturesPath);
                    // Each of the four list() calls can return null on its own. Only the two
                    // background folders log that case; the texture folders stay silent.
                    String[] defaultBackgrounds = defaultDir.list();
                    String[] userBackgrounds = userDir.list();
                    String[] defaultTextures = defaultTexturesDir.list();
                    String[] userTextures = userTexturesDir.list();
                    if (defaultTextures != null) {
                        for (String name : defaultTextures) {
                            paths.add(textureFragment.getContext().getExternalFilesDir(null).getPath() + "/default textures/" + name);
                        }
                    }
                    if (defaultBackgrounds != null) {
                        for (String name : defaultBackgrounds) {
                            Log.d("textureFrag", name);
                            paths.add(textureFragment.getContext().getExternalFilesDir(null).getPath() + "/default background/" + name);
                        }
                    } else {
                        Log.d("textureFrag", "dImagesNull");
                    }
                    if (userBackgrounds != null) {
                        for (String name : userBackgrounds) {
                            Log.d("textureFrag", name);
                            paths.add(textureFragment.getContext().getExternalFilesDir(null).getPath() + "/user background/" + name);
                        }
                    } else {
                        Log.d("textureFrag", "uImagesNull");
                    }
                    if (userTextures != null) {
                        for (String name : userTextures) {
                            paths.add(textureFragment.getContext().getExternalFilesDir(null).getPath() + "/user texture/" + name);
                        }
                    }
                    // For example, two default textures, one default background, no user
                    // background folder and one user texture give four paths. The log then shows
                    // uImagesNull followed by list size 4.
                    Log.d("textureFrag", "list size " + paths.size());
                    // Passing this task as owner gives kind 10 the fragment and this task's
                    // payload View in one reference.
                    new Handler(Looper.getMainLooper()).post(new WallpaperTask(this, 10, paths));
                }
                break;
            }
        }
    }

    /**
     * Sizes the ImageView so that its width follows the source image's aspect ratio at the view's
     * current height, then starts a decode on a new thread with those dimensions. The view must
     * already be laid out, because a height of 0 gives scale 0 and width 0. Example: height 1200
     * with imageHeight 600 and imageWidth 300 gives scale 2 and width 600.
     */
    private void resizeView() {
        View view = (ImageView) this.payload;
        int height = view.getHeight();
        SetWallpaperActivity activity = (SetWallpaperActivity) this.owner;
        float scale = height / activity.imageHeight;
        // The int cast truncates: imageWidth 301 at scale 1.5 gives 451.5, which becomes 451.
        int width = (int) (activity.imageWidth * scale);
        // -2 is LayoutParams.WRAP_CONTENT for the height. The new params replace whatever the view
        // had, so only the bottom margin set here remains.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, -2);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the margin is 8 dp in pixels: 16 px at density
        // 2.0 and 12 px at 1.5. A fractional result is truncated by the cast.
        params.bottomMargin = (int) TypedValue.applyDimension(1, 8, activity.getResources().getDisplayMetrics());
        view.setLayoutParams(params);
        // The layout change is requested before the thread starts. The decode task receives this
        // task along with the computed width and the measured height.
        new Thread(new PreviewDecodeTask(this, width, height, 2)).start();
    }

    /**
     * Builds the WallpaperGenerator's auto items. It guesses a script from the user's text, loads
     * every template in the auto_english.json asset with that text, adjusts the list for the Indic
     * codes and posts DeferredTask 22 to the UI thread. The one-second sleep means it has to run
     * off the main thread.
     */
    private void loadAutoTemplates() {
        try {
            // Waits one second before building the list. An interrupt during the wait abandons the
            // whole load, so items is left untouched and no DeferredTask is posted.
            Thread.sleep(1000L);
            // The guess stops at the first character that settles it: a Basic Latin character
            // keeps en, and a character from a listed block sets that block's code. Characters
            // from other blocks, such as CJK or Cyrillic, are skipped. So "Ravi" stays en at R, a
            // Devanagari first letter gives hi, a Chinese character followed by a Latin letter
            // ends as en, and an empty string stays en.
            String language = "en";
            for (char c : ((String) this.payload).toCharArray()) {
                if (Character.UnicodeBlock.of(c) == Character.UnicodeBlock.BASIC_LATIN) {
                    break;
                }
                if (Character.UnicodeBlock.of(c) == Character.UnicodeBlock.DEVANAGARI) {
                    language = "hi";
                    break;
                }
                if (Character.UnicodeBlock.of(c) == Character.UnicodeBlock.TAMIL) {
                    language = "ta";
                    break;
                }
                if (Character.UnicodeBlock.of(c) == Character.UnicodeBlock.TELUGU) {
                    language = "te";
                    break;
                }
                if (Character.UnicodeBlock.of(c) == Character.UnicodeBlock.BENGALI) {
                    language = "bn";
                    break;
                }
                if (Character.UnicodeBlock.of(c) == Character.UnicodeBlock.GUJARATI) {
                    language = "gu";
                    break;
                }
                if (Character.UnicodeBlock.of(c) == Character.UnicodeBlock.KANNADA) {
                    language = "kn";
                    break;
                }
                if (Character.UnicodeBlock.of(c) == Character.UnicodeBlock.MALAYALAM) {
                    language = "ml";
                    break;
                }
                // Since a character belongs to only one Unicode block, checking
                // DEVANAGARI_EXTENDED after the other Indic blocks doesn't change which code is
                // chosen.
                if (Character.UnicodeBlock.of(c) == Character.UnicodeBlock.DEVANAGARI_EXTENDED) {
                    language = "hi";
                    break;
                }
                if (Character.UnicodeBlock.of(c) == Character.UnicodeBlock.ARABIC) {
                    language = "ar";
                    break;
                }
                if (Character.UnicodeBlock.of(c) == Character.UnicodeBlock.ORIYA) {
                    language = "or";
                    break;
                }
            }
            // The asset is read in one go: the buffer is sized from available(), filled by a
            // single read call and then decoded as UTF-8.
            InputStream input = ((WallpaperGenerator) this.owner).getAssets().open("auto_english.json");
            byte[] buffer = new byte[input.available()];
            input.read(buffer);
            input.close();
            String json = new String(buffer, "UTF-8");
            ((WallpaperGenerator) this.owner).items.clear();
            ((WallpaperGenerator) this.owner).items = new ArrayList<>();
            // By this point the old items list has been cleared and replaced by a new one, so any
            // other holder of the old list object sees it empty. Each array entry needs
            // "data_json" and "template_id". A missing key or malformed JSON throws JSONException,
            // which is caught at the end and logged. In that case items is left partly filled and
            // no DeferredTask is posted.
            JSONArray jsonArray = new JSONArray(json);
            for (int j = 0; j < jsonArray.length(); ++j) {
                String dataJson = jsonArray.getJSONObject(j).getString("data_json");
                int templateId = jsonArray.getJSONObject(j).getInt("template_id");
                WallpaperSettings wallpaperSettings = new Gson().fromJson(dataJson, WallpaperSettings.class);
                // Every item gets its template_id as id and the user's full text, whatever the
                // detected language. The language only decides the trimming and fonts below.
                wallpaperSettings.setId(templateId);
                wallpaperSettings.setText((String) this.payload);
                ((WallpaperGenerator) this.owner).items.add(wallpaperSettings);
            }
            // For the eight Indic codes, the first two items are removed and the next 17 (indices
            // 0 to 16 after removal) get specific font files from the "main fonts" folder under
            // the external files directory. This needs at least 19 parsed entries: with 20
            // entries, hi text leaves 18 items with fonts set on the first 17. Any exception, such
            // as an index past the end, is swallowed, and the removals and fonts already applied
            // stay. ar and en keep all items unchanged.
            if (language.equals("hi") || language.equals("ta") || language.equals("te") || language.equals("bn") || language.equals("ml") || language.equals("or") || language.equals("kn") || language.equals("gu")) {
                try {
                    ((WallpaperGenerator) this.owner).items.remove(0);
                    ((WallpaperGenerator) this.owner).items.remove(0);
                    File fontsDir = new File(((WallpaperGenerator) this.owner).getExternalFilesDir(null), "main fonts");
                    ((WallpaperSettings) ((WallpaperGenerator) this.owner).items.get(0)).setFontPath(fontsDir.getPath() + "/Arya-Bold.ttf");
                    ((WallpaperSettings) ((WallpaperGenerator) this.owner).items.get(1)).setFontPath(fontsDir.getPath() + "/Poppins-Bold.ttf");
                    ((WallpaperSettings) ((WallpaperGenerator) this.owner).items.get(2)).setFontPath(fontsDir.getPath() + "/poppins_semibold.ttf");
                    ((WallpaperSettings) ((WallpaperGenerator) this.owner).items.get(3)).setFontPath(fontsDir.getPath() + "/Arya-Bold.ttf");
                    ((WallpaperSettings) ((WallpaperGenerator) this.owner).items.get(4)).setFontPath(fontsDir.getPath() + "/Gotu-Regular.ttf");
                    ((WallpaperSettings) ((WallpaperGenerator) this.owner).items.get(5)).setFontPath(fontsDir.getPath() + "/Poppins-Bold.ttf");
                    ((WallpaperSettings) ((WallpaperGenerator) this.owner).items.get(6)).setFontPath(fontsDir.getPath() + "/Gotu-Regular.ttf");
                    ((WallpaperSettings) ((WallpaperGenerator) this.owner).items.get(7)).setFontPath(fontsDir.getPath() + "/Arya-Bold.ttf");
                    ((WallpaperSettings) ((WallpaperGenerator) this.owner).items.get(8)).setFontPath(fontsDir.getPath() + "/Arya-Bold.ttf");
                    ((WallpaperSettings) ((WallpaperGenerator) this.owner).items.get(9)).setFontPath(fontsDir.getPath() + "/poppins_semibold.ttf");
                    ((WallpaperSettings) ((WallpaperGenerator) this.owner).items.get(10)).setFontPath(fontsDir.getPath() + "/Poppins-Bold.ttf");
                    ((WallpaperSettings) ((WallpaperGenerator) this.owner).items.get(11)).setFontPath(fontsDir.getPath() + "/PalanquinDark-SemiBold.ttf");
                    ((WallpaperSettings) ((WallpaperGenerator) this.owner).items.get(12)).setFontPath(fontsDir.getPath() + "/Poppins-Bold.ttf");
                    ((WallpaperSettings) ((WallpaperGenerator) this.owner).items.get(13)).setFontPath(fontsDir.getPath() + "/Arya-Bold.ttf");
                    ((WallpaperSettings) ((WallpaperGenerator) this.owner).items.get(14)).setFontPath(fontsDir.getPath() + "/poppins_semibold.ttf");
                    ((WallpaperSettings) ((WallpaperGenerator) this.owner).items.get(15)).setFontPath(fontsDir.getPath() + "/Poppins-Bold.ttf");
                    ((WallpaperSettings) ((WallpaperGenerator) this.owner).items.get(16)).setFontPath(fontsDir.getPath() + "/Gotu-Regular.ttf");
                } catch (Exception ex) {}
            }
            // A layoutMode of "list" makes insertAdItems run on the generator after the fonts are
            // set and before the size is logged and the UI step is posted.
            if (AppSettings.layoutMode.equals("list")) {
                WallpaperGenerator.insertAdItems((WallpaperGenerator) this.owner);
            }
            // The logged size counts items after trimming and any insertion above, so it can
            // differ from the asset's entry count.
            Log.d("wallpaperGeneratorTag", "auto size " + ((WallpaperGenerator) this.owner).items.size());
            WallpaperGenerator wallpaperGenerator = (WallpaperGenerator) this.owner;
            // runOnUiThread queues DeferredTask 22 with the generator. It is reached only if no
            // exception escaped the steps above.
            wallpaperGenerator.runOnUiThread(new DeferredTask(22, wallpaperGenerator));
        } catch (JSONException | IOException ex) {
            // IOException covers a missing asset as well as a failed read. Both are logged under
            // wallpaperGeneratorTag and end the load quietly.
            Log.e("wallpaperGeneratorTag", "json error " + ex.toString());
        } catch (InterruptedException ex) {
            Log.e("wallpaperGeneratorTag", "thread intrupted");
        }
    }

    /**
     * Tab loader for a Templates host. It resolves the tab's template id, builds the list the way
     * kind 9 does, and publishes it through DeferredTask 16 only while the load is still current.
     * The comparison with host.worker means it has effect only when run on that thread.
     */
    private void loadTemplateList() {
        TabLayout.Tab tabItem = (TabLayout.Tab) this.payload;
        // Read before the queries so the check near the end can tell whether the tab's position
        // changed during the load.
        int position = tabItem.getPosition();
        TabSelectListener tabSelectListener = (TabSelectListener) this.owner;
        // A tab position past the end of R.array.template_id throws here, before any query.
        int templateId = ((Templates) tabSelectListener.host).getResources().getIntArray(R.array.template_id)[tabItem.getPosition()];
        ArrayList<TemplateEntity> list;
        if (templateId == 12) {
            // hand-picked template ids shown on this tab
            int[] array = { 1, 2, 92, 93, 124, 125, 61, 56, 104, 107, 165, 166, 167, 168, 169, 170, 172, 173 };
            list = new ArrayList<>();
            for (int i = 0; i < 18; ++i) {
                int id = array[i];
                TemplateEntity templateEntity = MyDatabase.getInstance(((Templates) tabSelectListener.host).getApplicationContext()).getTemplateDao().getById(id);
                if (templateEntity != null) {
                    list.add(templateEntity);
                }
            }
        } else if (templateId == 8) {
            // Same localization as kind 9, except that the country name is cached on the Templates
            // host and read from the host's own application context, so no null-activity fallback
            // is needed.
            list = MyDatabase.getInstance(((Templates) tabSelectListener.host).getApplicationContext()).getTemplateDao().getByTemplate(templateId);
            ArrayList<TemplateEntity> localized = new ArrayList<>();
            for (int index = 0; index < list.size(); ++index) {
                WallpaperSettings wallpaperSettings = new Gson().fromJson(list.get(index).dataJson, WallpaperSettings.class);
                Templates templates = (Templates) tabSelectListener.host;
                if (templates.templateName == null) {
                    templates.templateName = templates.getApplicationContext().getResources().getConfiguration().locale.getDisplayCountry();
                }
                // The rule and the switches below are kept in step with the copy in kind 9. If
                // they drift, the two loaders show different text for the same language.
                if (!LocaleHelper.languageCode.equals("hi") && !templates.templateName.equals("India")) {
                    String text;
                    switch (LocaleHelper.languageCode) {
                        case "zh": {
                            ArrayList names = TextHelpers.listOf("\u4e2d\u56fd\u4eba", "\u59d3\u540d", "\u59d3\u540d", "\u6211\u7684\n\u59d3\u540d", "\u59d3\u540d");
                            TextHelpers.addAll(names, "\u59d3\u540d", "\u59d3\u540d", "\u6211\u7684\n\u59d3\u540d", "\u59d3\u540d");
                            text = (String) TextHelpers.addAndPick(names, "\u59d3\u540d", "\u59d3\u540d", "\u59d3\u540d", index);
                            break;
                        }
                        case "vi": {
                            ArrayList names = TextHelpers.listOf("Ti\u1ebfng\nVi\u1ec7t", "T\u00ean", "T\u00ean", "C\u1ee7a t\u00f4i\nT\u00ean", "T\u00ean");
                            TextHelpers.addAll(names, "T\u00ean", "T\u00ean", "C\u1ee7a t\u00f4i\nT\u00ean", "T\u00ean");
                            text = (String) TextHelpers.addAndPick(names, "T\u00ean", "T\u00ean", "T\u00ean", index);
                            break;
                        }
                        case "ur": {
                            ArrayList names = TextHelpers.listOf("\u0627\u0631\u062f\u0648", "\u0646\u0627\u0645", "\u0646\u0627\u0645", "\u0645\u06cc\u0631\u0627\n\u0646\u0627\u0645", "\u0646\u0627\u0645");
                            TextHelpers.addAll(names, "\u0646\u0627\u0645", "\u0646\u0627\u0645", "\u0645\u06cc\u0631\u0627\n\u0646\u0627\u0645", "\u0646\u0627\u0645");
                            text = (String) TextHelpers.addAndPick(names, "\u0646\u0627\u0645", "\u0646\u0627\u0645", "\u0646\u0627\u0645", index);
                            break;
                        }
                        case "tr": {
                            ArrayList names = TextHelpers.listOf("T\u00fcrk\u00e7e", "\u0130sim", "\u0130sim", "Benim\n\u0130sim", "\u0130sim");
                            TextHelpers.addAll(names, "\u0130sim", "\u0130sim", "Benim\n\u0130sim", "\u0130sim");
                            text = (String) TextHelpers.addAndPick(names, "\u0130sim", "\u0130sim", "\u0130sim", index);
                            break;
                        }
                        case "th": {
                            ArrayList names = TextHelpers.listOf("\u0e41\u0e1a\u0e1a\u0e44\u0e17\u0e22", "\u0e0a\u0e37\u0e48\u0e2d", "\u0e0a\u0e37\u0e48\u0e2d", "\u0e02\u0e2d\u0e07\u0e09\u0e31\u0e19\n\u0e0a\u0e37\u0e48\u0e2d", "\u0e0a\u0e37\u0e48\u0e2d");
                            TextHelpers.addAll(names, "\u0e0a\u0e37\u0e48\u0e2d", "\u0e0a\u0e37\u0e48\u0e2d", "\u0e02\u0e2d\u0e07\u0e09\u0e31\u0e19\n\u0e0a\u0e37\u0e48\u0e2d", "\u0e0a\u0e37\u0e48\u0e2d");
                            text = (String) TextHelpers.addAndPick(names, "\u0e0a\u0e37\u0e48\u0e2d", "\u0e0a\u0e37\u0e48\u0e2d", "\u0e0a\u0e37\u0e48\u0e2d", index);
                            break;
                        }
                        case "te": {
                            ArrayList names = TextHelpers.listOf("\u0c24\u0c46\u0c32\u0c41\u0c17\u0c41", "\u0c2a\u0c47\u0c30\u0c41", "\u0c2a\u0c47\u0c30\u0c41", "\u0c28\u0c3e\n\u0c2a\u0c47\u0c30\u0c41", "\u0c2a\u0c47\u0c30\u0c41");
                            TextHelpers.addAll(names, "\u0c2a\u0c47\u0c30\u0c41", "\u0c2a\u0c47\u0c30\u0c41", "\u0c28\u0c3e\n\u0c2a\u0c47\u0c30\u0c41", "\u0c2a\u0c47\u0c30\u0c41");
                            text = (String) TextHelpers.addAndPick(names, "\u0c2a\u0c47\u0c30\u0c41", "\u0c2a\u0c47\u0c30\u0c41", "\u0c2a\u0c47\u0c30\u0c41", index);
                            break;
                        }
                        case "ta": {
                            ArrayList names = TextHelpers.listOf("\u0ba4\u0bae\u0bbf\u0bb4\u0bcd", "\u0baa\u0bc6\u0baf\u0bb0\u0bcd", "\u0baa\u0bc6\u0baf\u0bb0\u0bcd", "\u0b8e\u0ba9\u0bcd\n\u0baa\u0bc6\u0baf\u0bb0\u0bcd", "\u0baa\u0bc6\u0baf\u0bb0\u0bcd");
                            TextHelpers.addAll(names, "\u0baa\u0bc6\u0baf\u0bb0\u0bcd", "\u0baa\u0bc6\u0baf\u0bb0\u0bcd", "\u0b8e\u0ba9\u0bcd\n\u0baa\u0bc6\u0baf\u0bb0\u0bcd", "\u0baa\u0bc6\u0baf\u0bb0\u0bcd");
                            text = (String) TextHelpers.addAndPick(names, "\u0baa\u0bc6\u0baf\u0bb0\u0bcd", "\u0baa\u0bc6\u0baf\u0bb0\u0bcd", "\u0baa\u0bc6\u0baf\u0bb0\u0bcd", index);
                            break;
                        }
                        case "ru": {
                            ArrayList names = TextHelpers.listOf("\u0420\u0443\u0441\u0441\u043a\u0438\u0439", "\u0418\u043c\u044f", "\u0418\u043c\u044f", "\u041c\u043e\u0439\n\u0418\u043c\u044f", "\u0418\u043c\u044f");
                            TextHelpers.addAll(names, "\u0418\u043c\u044f", "\u0418\u043c\u044f", "\u041c\u043e\u0439\n\u0418\u043c\u044f", "\u0418\u043c\u044f");
                            text = (String) TextHelpers.addAndPick(names, "\u0418\u043c\u044f", "\u0418\u043c\u044f", "\u0418\u043c\u044f", index);
                            break;
                        }
                        case "pt": {
                            ArrayList names = TextHelpers.listOf("portugu\u00eas", "Nome", "Nome", "Meu\nNome", "Nome");
                            TextHelpers.addAll(names, "Nome", "Nome", "Meu\nNome", "Nome");
                            text = (String) TextHelpers.addAndPick(names, "Nome", "Nome", "Nome", index);
                            break;
                        }
                        case "or": {
                            ArrayList names = TextHelpers.listOf("\u0b13\u0b21\u0b3f\u0b06", "\u0b28\u0b3e\u0b2e", "\u0b28\u0b3e\u0b2e", "\u0b2e\u0b4b\u0b30\n\u0b28\u0b3e\u0b2e", "\u0b28\u0b3e\u0b2e");
                            TextHelpers.addAll(names, "\u0b28\u0b3e\u0b2e", "\u0b28\u0b3e\u0b2e", "\u0b2e\u0b4b\u0b30\n\u0b28\u0b3e\u0b2e", "\u0b28\u0b3e\u0b2e");
                            text = (String) TextHelpers.addAndPick(names, "\u0b28\u0b3e\u0b2e", "\u0b28\u0b3e\u0b2e", "\u0b28\u0b3e\u0b2e", index);
                            break;
                        }
                        case "mr": {
                            ArrayList names = TextHelpers.listOf("\u092e\u0930\u093e\u0920\u0940", "\u0928\u093e\u0935", "\u0928\u093e\u0935", "\u092e\u093e\u091d\u0947\n\u0928\u093e\u0935", "\u0928\u093e\u0935");
                            TextHelpers.addAll(names, "\u0928\u093e\u0935", "\u0928\u093e\u0935", "\u092e\u093e\u091d\u0947\n\u0928\u093e\u0935", "\u0928\u093e\u0935");
                            text = (String) TextHelpers.addAndPick(names, "\u0928\u093e\u0935", "\u0928\u093e\u0935", "\u0928\u093e\u0935", index);
                            break;
                        }
                        case "ml": {
                            ArrayList names = TextHelpers.listOf("\u0d2e\u0d32\u0d2f\u0d3e\u0d33\u0d02", "\u0d2a\u0d47\u0d30\u0d4d", "\u0d2a\u0d47\u0d30\u0d4d", "\u0d0e\u0d28\u0d4d\u0d31\u0d46\n\u0d2a\u0d47\u0d30\u0d4d", "\u0d2a\u0d47\u0d30\u0d4d");
                            TextHelpers.addAll(names, "\u0d2a\u0d47\u0d30\u0d4d", "\u0d2a\u0d47\u0d30\u0d4d", "\u0d0e\u0d28\u0d4d\u0d31\u0d46\n\u0d2a\u0d47\u0d30\u0d4d", "\u0d2a\u0d47\u0d30\u0d4d");
                            text = (String) TextHelpers.addAndPick(names, "\u0d2a\u0d47\u0d30\u0d4d", "\u0d2a\u0d47\u0d30\u0d4d", "\u0d2a\u0d47\u0d30\u0d4d", index);
                            break;
                        }
                        case "ko": {
                            ArrayList names = TextHelpers.listOf("\ud55c\uad6d\uc778", "\uc774\ub984", "\uc774\ub984", "\ub098\uc758\n\uc774\ub984", "\uc774\ub984");
                            TextHelpers.addAll(names, "\uc774\ub984", "\uc774\ub984", "\ub098\uc758\n\uc774\ub984", "\uc774\ub984");
                            text = (String) TextHelpers.addAndPick(names, "\uc774\ub984", "\uc774\ub984", "\uc774\ub984", index);
                            break;
                        }
                        case "kn": {
                            ArrayList names = TextHelpers.listOf("\u0c95\u0ca8\u0ccd\u0ca8\u0ca1", "\u0cb9\u0cc6\u0cb8\u0cb0\u0cc1", "\u0cb9\u0cc6\u0cb8\u0cb0\u0cc1", "\u0ca8\u0ca8\u0ccd\u0ca8\n\u0cb9\u0cc6\u0cb8\u0cb0\u0cc1", "\u0cb9\u0cc6\u0cb8\u0cb0\u0cc1");
                            TextHelpers.addAll(names, "\u0cb9\u0cc6\u0cb8\u0cb0\u0cc1", "\u0cb9\u0cc6\u0cb8\u0cb0\u0cc1", "\u0ca8\u0ca8\u0ccd\u0ca8\n\u0cb9\u0cc6\u0cb8\u0cb0\u0cc1", "\u0cb9\u0cc6\u0cb8\u0cb0\u0cc1");
                            text = (String) TextHelpers.addAndPick(names, "\u0cb9\u0cc6\u0cb8\u0cb0\u0cc1", "\u0cb9\u0cc6\u0cb8\u0cb0\u0cc1", "\u0cb9\u0cc6\u0cb8\u0cb0\u0cc1", index);
                            break;
                        }
                        case "ja": {
                            ArrayList names = TextHelpers.listOf("\u65e5\u672c\u8a9e", "\u540d\u524d", "\u540d\u524d", "\u79c1\u306e\n\u540d\u524d", "\u540d\u524d");
                            TextHelpers.addAll(names, "\u540d\u524d", "\u540d\u524d", "\u79c1\u306e\n\u540d\u524d", "\u540d\u524d");
                            text = (String) TextHelpers.addAndPick(names, "\u540d\u524d", "\u540d\u524d", "\u540d\u524d", index);
                            break;
                        }
                        case "it": {
                            ArrayList names = TextHelpers.listOf("Italiano", "Nome", "Nome", "Mio\nNome", "Nome");
                            TextHelpers.addAll(names, "Nome", "Nome", "Mio\nNome", "Nome");
                            text = (String) TextHelpers.addAndPick(names, "Nome", "Nome", "Nome", index);
                            break;
                        }
                        case "in": {
                            ArrayList names = TextHelpers.listOf("bahasa\nIndonesia", "nama", "nama", "-ku\nnama", "nama");
                            TextHelpers.addAll(names, "nama", "nama", "-ku\nnama", "nama");
                            text = (String) TextHelpers.addAndPick(names, "nama", "nama", "nama", index);
                            break;
                        }
                        case "hi": {
                            ArrayList names = TextHelpers.listOf("\u0939\u093f\u0902\u0926\u0940", "\u0938\u092e\u094d\u092a\u0942\u0930\u094d\u0923 \u091c\u094d\u091e\u093e\u0928 \u0915\u093f\u0938\u0940 \u0915\u0947 \u092a\u093e\u0938 \u0928\u0939\u0940 \u0939\u0948", "\u0928\u093e\u092e", "\u092c\u0941\u0930\u0947 \u0932\u094b\u0917\u094b \u0915\u0940 \u0938\u0902\u0917\u0924\u0940 \u0938\u0947 \u0905\u0915\u0947\u0932\u093e \u0930\u0939\u0928\u093e \u0905\u091a\u094d\u091b\u093e \u0939\u0948", "\u0928\u093e\u092e");
                            TextHelpers.addAll(names, "\u092c\u0941\u0930\u0947 \u0932\u094b\u0917\u094b \u0915\u0940 \u0938\u0902\u0917\u0924\u0940 \u0938\u0947 \u0905\u0915\u0947\u0932\u093e \u0930\u0939\u0928\u093e \u0905\u091a\u094d\u091b\u093e \u0939\u0948", "\u0926\u0942\u0938\u0930\u094b\u0902 \u0915\u0947 \u092c\u093e\u0930\u0947 \u092e\u0947\u0902 \u0909\u0924\u0928\u093e \u0939\u0940 \u092c\u094b\u0932\u094b \u091c\u093f\u0924\u0928\u093e \u0916\u0941\u0926 \u0938\u0941\u0928 \u0938\u0915\u094b", "\u092e\u0947\u0930\u093e\n\u0928\u093e\u092e", "\u092e\u0947\u0930\u093e\n\u0928\u093e\u092e");
                            text = (String) TextHelpers.addAndPick(names, "\u092e\u0947\u0930\u093e\n\u0928\u093e\u092e", "\u0930\u093e\u0939\u0941\u0932", "\u092a\u094d\u0930\u093f\u092f\u093e", index);
                            break;
                        }
                        case "ha": {
                            ArrayList names = TextHelpers.listOf("hausa", "suna", "suna", "tawa\nsuna", "suna");
                            TextHelpers.addAll(names, "suna", "suna", "tawa\nsuna", "suna");
                            text = (String) TextHelpers.addAndPick(names, "suna", "suna", "suna", index);
                            break;
                        }
                        case "gu": {
                            ArrayList names = TextHelpers.listOf("\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0", "\u0aa8\u0abe\u0aae", "\u0aa8\u0abe\u0aae", "\u0aae\u0abe\u0ab0\u0abe\n\u0aa8\u0abe\u0aae", "\u0aa8\u0abe\u0aae");
                            TextHelpers.addAll(names, "\u0aa8\u0abe\u0aae", "\u0aa8\u0abe\u0aae", "\u0aae\u0abe\u0ab0\u0abe\n\u0aa8\u0abe\u0aae", "\u0aa8\u0abe\u0aae");
                            text = (String) TextHelpers.addAndPick(names, "\u0aa8\u0abe\u0aae", "\u0aa8\u0abe\u0aae", "\u0aa8\u0abe\u0aae", index);
                            break;
                        }
                        case "fr": {
                            ArrayList names = TextHelpers.listOf("fran\u00e7ais", "nom", "nom", "mon\nnom", "nom");
                            TextHelpers.addAll(names, "nom", "nom", "mon\nnom", "nom");
                            text = (String) TextHelpers.addAndPick(names, "nom", "nom", "nom", index);
                            break;
                        }
                        case "es": {
                            ArrayList names = TextHelpers.listOf("espa\u00f1ol", "nombre", "nombre", "mi\nnombre", "nombre");
                            TextHelpers.addAll(names, "nombre", "nombre", "mi\nnombre", "nombre");
                            text = (String) TextHelpers.addAndPick(names, "nombre", "nombre", "nombre", index);
                            break;
                        }
                        case "de": {
                            ArrayList names = TextHelpers.listOf("Deutsch", "Name", "Name", "Mein\nName", "Name");
                            TextHelpers.addAll(names, "Name", "Name", "Mein\nName", "Name");
                            text = (String) TextHelpers.addAndPick(names, "Name", "Name", "Name", index);
                            break;
                        }
                        case "bn": {
                            ArrayList names = TextHelpers.listOf("\u09ac\u09be\u0982\u09b2\u09be", "\u09a8\u09be\u09ae", "\u09a8\u09be\u09ae", "\u0986\u09ae\u09be\u09b0\n\u09a8\u09be\u09ae", "\u09a8\u09be\u09ae");
                            TextHelpers.addAll(names, "\u09a8\u09be\u09ae", "\u09a8\u09be\u09ae", "\u0986\u09ae\u09be\u09b0\n\u09a8\u09be\u09ae", "\u09a8\u09be\u09ae");
                            text = (String) TextHelpers.addAndPick(names, "\u09a8\u09be\u09ae", "\u09a8\u09be\u09ae", "\u09a8\u09be\u09ae", index);
                            break;
                        }
                        case "ar": {
                            ArrayList names = TextHelpers.listOf("\u0639\u0631\u0628\u064a", "\u0644\u064a\n\u0627\u0633\u0645", "\u0627\u0633\u0645", "\u0627\u0633\u0645", "\u0644\u064a\n\u0627\u0633\u0645");
                            TextHelpers.addAll(names, "\u0627\u0633\u0645", "\u0627\u0633\u0645", "\u0644\u064a\n\u0627\u0633\u0645", "\u0627\u0633\u0645");
                            text = (String) TextHelpers.addAndPick(names, "\u0627\u0633\u0645", "\u0644\u064a\n\u0627\u0633\u0645", "\u0627\u0633\u0645", index);
                            break;
                        }
                        default: {
                            ArrayList names = TextHelpers.listOf("English", "Name", "Name", "My\nName", "Name");
                            TextHelpers.addAll(names, "Name", "Name", "My\nName", "Name");
                            text = (String) TextHelpers.addAndPick(names, "Name", "Name", "Name", index);
                            break;
                        }
                    }
                    wallpaperSettings.setText(text);
                    // per-language text size
                    int textSize;
                    // Same size table as kind 9: es 85, fr 90, in 75, ml 80, pt 70, vi 75,
                    // otherwise 98.
                    switch (LocaleHelper.languageCode) {
                        case "es": {
                            textSize = 85;
                            break;
                        }
                        case "fr": {
                            textSize = 90;
                            break;
                        }
                        case "in": {
                            textSize = 75;
                            break;
                        }
                        case "ml": {
                            textSize = 80;
                            break;
                        }
                        case "pt": {
                            textSize = 70;
                            break;
                        }
                        case "vi": {
                            textSize = 75;
                            break;
                        }
                        default: {
                            textSize = 98;
                            break;
                        }
                    }
                    wallpaperSettings.setTextSize(textSize);
                }
                // The rebuilt entity keeps its category and uid, so only the JSON differs from the
                // stored row.
                String json = new Gson().toJson(wallpaperSettings);
                int category = list.get(index).category;
                int uid = list.get(index).uid;
                localized.add(new TemplateEntity(json, category, uid));
            }
            list.clear();
            list.addAll(localized);
        } else {
            list = MyDatabase.getInstance(((Templates) tabSelectListener.host).getApplicationContext()).getTemplateDao().getByTemplate(templateId);
        }
        Templates host = (Templates) tabSelectListener.host;
        // The result is discarded when this thread is no longer the host's worker or has been
        // interrupted, for example after a newer load replaced worker.
        if (host.worker != Thread.currentThread() || host.worker.isInterrupted()) {
            return;
        }
        // A tab whose position changed during the load, say 2 at the start and 3 now, also drops
        // its result without touching host.items.
        if (position != tabItem.getPosition()) {
            return;
        }
        // Only a current load replaces items, which DeferredTask 16 reads on the UI thread.
        host.items = list;
        ((Templates) tabSelectListener.host).runOnUiThread(new DeferredTask(16, this));
    }
}
