package androidx.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import androidx.savedstate.SavedStateRegistry.SavedStateProvider;

public final class SavedStateRegistryProvider implements SavedStateProvider {
    public final ComponentActivity owner;

    public SavedStateRegistryProvider(FragmentActivity activity) {
        this.owner = activity;
    }

    @Override
    public final Bundle saveState() {
        Bundle outState = new Bundle();
        // The registry's own save writes its registered and launched keys and pending results.
        owner.getActivityResultRegistry().onSaveInstanceState(outState);
        return outState;
    }
}
