// Stand-in for the uCrop library's request builder (com.yalantis.ucrop.UCrop), which no registry
// here serves; named as its callers name it. Works with com.yalantis.ucrop.UCropActivity.
package crop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * A crop request: the intent carries the source and destination; the options bundle takes the
 * aspect ratio ("com.yalantis.ucrop.AspectRatioX/Y") and is copied into the intent by the caller.
 */
public final class CropRequest {
    public final Intent intent = new Intent();
    public final Bundle options = new Bundle();

    private CropRequest(Uri source, Uri destination) {
        options.putParcelable("com.yalantis.ucrop.InputUri", source);
        options.putParcelable("com.yalantis.ucrop.OutputUri", destination);
    }

    public static CropRequest of(Uri source, Uri destination) {
        return new CropRequest(source, destination);
    }
}
