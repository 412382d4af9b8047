package familylist;

/** Told when a tab's reload has finished. */
public interface RefreshFinishListener {
    void onFinish();
}
