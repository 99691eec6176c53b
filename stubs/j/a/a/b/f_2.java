package j.a.a.b;

/** Stand-in status of RxDownload (see {@link j.a.a.a_2}). Downloading: bytes so far of the total. */
public class f_2 extends s {
    public f_2(long downloaded, long total) {
        super(downloaded, total);
    }
}
