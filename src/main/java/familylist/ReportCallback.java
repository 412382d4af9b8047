package familylist;

/** Told when a tab's reload has finished. */
public interface ReportCallback {
    void onFinish();
}
