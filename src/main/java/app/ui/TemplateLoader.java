/*
 * Runs three jobs for Templates, chosen by the mode passed in. Mode 0 moves the pager to
 * selectedTab and then resets it to 0. Mode 1 clears the wall table and posts DeferredTask 14 to
 * the UI thread. Any other mode imports template_wall.json from the assets into the template
 * table, records asset version 48 when rows exist, and posts DeferredTask 15 unless the activity
 * is finishing. Modes 1 and above do database work, so they are meant for a background thread, as
 * DialogClickListener does for mode 1.
 */
package app.ui;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import app.template.data.TemplateEntity;
import app.template.data.TemplateWallDao;
import name.wallpaper.live.edgelighting.MyDatabase;
import name.wallpaper.live.edgelighting.Templates;
import oss.licenses.client.DeferredTask;

import org.json.JSONArray;
import org.json.JSONException;

public final class TemplateLoader implements Runnable {
    public final Templates activity;
    public final int mode;

    public TemplateLoader(Templates activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // The tab is switched without animation. Resetting selectedTab afterward means the
                // next run goes to tab 0 unless it is set again.
                activity.pager.setCurrentItem(activity.selectedTab, false);
                activity.selectedTab = 0;
                return;
            case 1:
                MyDatabase.getInstance(activity.getApplicationContext()).getWallDao().deleteAll();
                activity.runOnUiThread(new DeferredTask(14, this));
                return;
            default:
                String json = null;
                try {
                    InputStream is = activity.getAssets().open("template_wall.json");
                    // The buffer is sized from available() and filled by a single read, and the
                    // bytes are then decoded as UTF-8.
                    int size = is.available();
                    byte[] buffer = new byte[size];
                    is.read(buffer);
                    is.close();
                    json = new String(buffer, "UTF-8");
                    Log.d("sajksl", "stirng " + json);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                // Without the asset there is nothing to import; the loading screen stays.
                if (json == null) return;
                try {
                    JSONArray jsonArray = new JSONArray(json);
                    TemplateWallDao wallDao = MyDatabase.getInstance(activity.getApplicationContext()).getTemplateDao();
                    // Clearing the table first means that running the import again replaces the
                    // rows instead of duplicating them.
                    wallDao.deleteAll();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element must have data_json, template_id and uid. A missing key
                        // throws JSONException, which is ignored, so the rows inserted so far
                        // remain, no version is saved and nothing is posted.
                        String jsonString = jsonArray.getJSONObject(i).getString("data_json");
                        int templateId = jsonArray.getJSONObject(i).getInt("template_id");
                        int uid = jsonArray.getJSONObject(i).getInt("uid");
                        TemplateEntity template = new TemplateEntity(jsonString, templateId, uid);
                        wallDao.insertTemplate(template);
                    }
                    // An empty array leaves the stored asset version unchanged.
                    if (wallDao.getAllTemplates().size() > 0) {
                        activity.getSharedPreferences("saved_setting", Context.MODE_PRIVATE).edit().putInt("saved_asset_version",
                                48).apply();
                    }
                    Log.d("sajksl", "saved");
                    // The UI step is skipped while the activity is finishing.
                    if (!activity.isFinishing()) {
                        activity.runOnUiThread(new DeferredTask(15, this));
                        return;
                    }
                } catch (JSONException ignored) {
                }
        }
    }
}
