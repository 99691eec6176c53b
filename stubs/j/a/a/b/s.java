package j.a.a.b;

/** Stand-in for RxDownload's status (not served; see {@link j.a.a.a_2}): bytes downloaded {@link #d} of {@link #e}. */
public class s {
    final long downloaded;
    final long total;

    public s() {
        this(0, 0);
    }

    s(long downloaded, long total) {
        this.downloaded = downloaded;
        this.total = total;
    }

    public long d() {
        return downloaded;
    }

    public long e() {
        return total;
    }

    /** The percent done, as text. */
    public String g() {
        return (total > 0 ? downloaded * 100 / total : 0) + "%";
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + downloaded + "/" + total + ")";
    }
}
