package j.a.a.b;

/** Stand-in status of RxDownload (see {@link j.a.a.a_2}). Succeeded: the whole file is saved. */
public class t extends s {
    public t(long downloaded, long total) {
        super(downloaded, total);
    }
}
