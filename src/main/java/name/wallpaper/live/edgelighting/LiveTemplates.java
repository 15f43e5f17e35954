/*
 * Shows the live templates layout and nothing else; it keeps no state.
 */
package name.wallpaper.live.edgelighting;

import android.os.Bundle;

import app.base.BaseActivity;

public class LiveTemplates extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_templatges);
    }
}
