/*
 * Runs template jobs for Templates2 on whatever thread executes it. The database paths post their
 * follow-up through runOnUiThread, while mode 1 touches the view pager directly, so it must
 * already run on the main thread.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import name.wallpaper.live.edgelighting.MyDatabase;
import name.wallpaper.live.edgelighting.Templates2;

import org.json.JSONArray;
import org.json.JSONException;

import app.template.data.TemplateEntity;
import app.template.data.TemplateWallDao;
import oss.licenses.client.DeferredTask;

/**
 * The mode picks the job. 0 imports the bundled templates, 1 passes pagerSelectedTab to viewPager.setCurrentItem and
 * clears it, and any other value runs a wall DAO transaction and then posts to the UI thread.
 */
public final class TemplateLoaderTask implements Runnable {
    public final Templates2 activity;
    public final int mode;

    public TemplateLoaderTask(Templates2 activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        Templates2 activity = this.activity;
        switch (this.mode) {
            case 0:
                String assetJson = null;
                try {
                    InputStream is = activity.getAssets().open("template_wall.json");
                    int size = is.available();
                    byte[] buffer = new byte[size];
                    is.read(buffer);
                    is.close();
                    // The whole asset is read into one buffer sized by available() and decoded as
                    // UTF-8.
                    assetJson = new String(buffer, "UTF-8");
                    Log.d("sajksl", "stirng " + assetJson);


                } catch (IOException ex) {
                    ex.printStackTrace();

                }
                // Without the asset there is nothing to import; the loading screen stays.
                if (assetJson == null) break;

                try {
                    // Each element needs a data_json string and integer template_id and uid. A
                    // missing key throws JSONException, which is swallowed below, leaving only the
                    // rows inserted before it after the table was emptied.
                    JSONArray array = new JSONArray(assetJson);
                    TemplateWallDao wallDao = MyDatabase.getInstance(activity.getApplicationContext()).getTemplateDao();
                    // The table is emptied first, so a re-import replaces rows rather than adding
                    // duplicates.
                    wallDao.deleteAll();
                    for (int i = 0; i < array.length(); i++) {
                        String json = array.getJSONObject(i).getString("data_json");
                        int id = array.getJSONObject(i).getInt("template_id");
                        int uid = array.getJSONObject(i).getInt("uid");
                        wallDao.insertTemplate(new TemplateEntity(json, id, uid));

                    }

                    // The version is stored only if at least one row exists afterwards, so an
                    // empty array leaves the preference unchanged.
                    if (wallDao.getAllTemplates().size() > 0) {
                        SharedPreferences prefs = activity.getSharedPreferences("saved_setting", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("saved_asset_version", 48).apply();
                    }

                    Log.d("sajksl", "saved");

                    // The follow-up is posted only while the activity is not finishing, and
                    // DeferredTask receives this task.
                    if (!activity.isFinishing()) {
                        activity.runOnUiThread(new DeferredTask(17, this)); // Ensure UI update runs on the main thread
                    }
                } catch (JSONException ignored) {
                }

                break;
            case 1:
                // false jumps to the tab without a smooth scroll.
                activity.viewPager.setCurrentItem(activity.pagerSelectedTab, false);
                activity.pagerSelectedTab = 0;  // clear after use

                break;

            default:

                // Clears the wall table through getWallDao, a different DAO from mode 0's
                // getTemplateDao, and posts even if the activity is finishing.
                MyDatabase.getInstance(activity.getApplicationContext()).getWallDao().deleteAll();

                activity.runOnUiThread(new DeferredTask(21, this)); // Ensure UI update runs on the main thread


        }
    }
}
