// Stand-in declaration for unreached library code (the open-source-licences screen, whose task callback CallbackRouter kind 3 holds); not a working implementation: nothing in the app opens it.
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.widget.ScrollView;
import android.widget.TextView;

import app.bridge.LicenseResourceLoader;
import licenses.LicenseEntry;
import tasks.Task;

public class OssLicensesActivity extends Activity {
    public LicenseEntry license;
    public String licenseText;
    public ScrollView scrollView;
    public TextView textView;
    public int scrollPosition;
    public Task licenseTextTask;
    public Task packageTask;
    public LicenseResourceLoader resourceLoader;
}
