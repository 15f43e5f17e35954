package androidx.activity;

import android.os.Bundle;

import androidx.activity.result.ActivityResultRegistry;
import androidx.fragment.app.FragmentActivity;

import savedstate.SavedStateProvider;

import java.util.ArrayList;
import java.util.HashMap;

public final class SavedStateRegistryProvider implements SavedStateProvider {
    public final ComponentActivity owner;

    public SavedStateRegistryProvider(FragmentActivity activity) {
        this.owner = activity;
    }

    @Override
    public final Bundle saveState() {
        ComponentActivity owner = this.owner;
        Bundle outState = new Bundle();
        ActivityResultRegistry registry = owner.activityResultRegistry;
        HashMap keyToRc = registry.keyToRc;
        // The values() and keySet() of one HashMap iterate in matching order. So index i in the
        // request-code list pairs with index i in the key list.
        outState.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList<Integer>(keyToRc.values()));
        outState.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList<String>(keyToRc.keySet()));
        outState.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList<String>(registry.launchedKeys));
        // The clone is shallow. Later additions to pendingResults do not change the saved bundle.
        outState.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", (Bundle) registry.pendingResults.clone());
        return outState;
    }
}
