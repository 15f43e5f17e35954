// Stand-in declaration for unreached library code (the open-source-licences screen, whose task callback CallbackRouter kind 3 holds); not a working implementation: nothing in the app opens it.
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.widget.ScrollView;
import android.widget.TextView;

import app.bridge.LicenseResourceLoader;
import licenses.LicenseEntry;
import tasks.Task;

public class OssLicensesActivity extends Activity {
    public LicenseEntry S;
    public String T;
    public ScrollView U;
    public TextView V;
    public int W;
    public Task X;
    public Task Y;
    public LicenseResourceLoader a0;
}
