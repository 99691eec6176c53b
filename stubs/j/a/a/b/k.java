package j.a.a.b;

/** Stand-in status of RxDownload (see {@link j.a.a.a_2}). Normal: not started. */
public class k extends s {
}
