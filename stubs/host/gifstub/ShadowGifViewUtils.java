// The host's stand-in for android-gif-drawable's native GIF decoder, which has no JVM build and so
// is missing under Robolectric: this shadow of pl.droidsonroids.gif.GifViewUtils answers "not a GIF"
// for resources and URIs, so GifImageView falls back to a plain ImageView instead of loading the
// native library. Used only by the tests (robolectric.properties: shadows= and instrumentedPackages=).
package gifstub;

import android.net.Uri;
import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {

    /**
     * static boolean setResource(ImageView, boolean, int): false = let ImageView load it itself
     */
    @Implementation
    protected static boolean setResource(ImageView view, boolean background, int resId) {
        return false;
    }

    /**
     * static boolean setGifImageUri(ImageView, Uri): false = let ImageView load it itself
     */
    @Implementation
    protected static boolean setGifImageUri(ImageView imageView, Uri uri) {
        return false;
    }
}
