package app.voice.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads the SDK's remote images with Glide.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(Context context, String url, ImageView view) {
        // Glide ties the request to the context's lifecycle.
        Glide.with(context).load(url).into(view);
    }

    /** Fetches the image into the cache ahead of its display. */
    public void loadImage(Context context, String url) {
        // No target; a later load of the same url can come from the cache.
        Glide.with(context).load(url).preload();
    }
}
