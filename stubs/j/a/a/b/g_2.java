package j.a.a.b;

/** Stand-in status of RxDownload (see {@link j.a.a.a_2}). Failed, with its cause. */
public class g_2 extends s {
    public final Throwable cause;

    public g_2(Throwable cause) {
        this.cause = cause;
    }
}
