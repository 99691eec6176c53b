package j.a.a.b;

/** Stand-in status of RxDownload (see {@link j.a.a.a_2}). Waiting: queued, not yet connected. */
public class v extends s {
}
