package j.a.a.b;

/**
 * Stand-in for RxDownload's mission (not served; see {@link j.a.a.a_2}): the url, the file name taken from it,
 * the save path, and {@link #g} whether a partial file is resumed with a range request.
 */
public class i_2 {
    public final String url;
    public String savePath;
    public boolean range = true;

    public i_2(String url) {
        this.url = url;
    }

    public void g(boolean range) {
        this.range = range;
    }

    /** The save name: the last segment of the url's path. */
    public String d() {
        String path = android.net.Uri.parse(url).getLastPathSegment();
        return path == null || path.isEmpty() ? "download" : path;
    }

    public String e() {
        return savePath;
    }
}
