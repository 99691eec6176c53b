package app.voice.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * The SDK's image loading, on Glide: into a view, or ahead of time into the cache.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }

    public void loadImage(Context context, String url) {
        Glide.with(context).load(url).preload();
    }
}
