package j.a.a.b;

/** Stand-in status of RxDownload (see {@link j.a.a.a_2}). Suspended: stopped before its end. */
public class u extends s {
}
