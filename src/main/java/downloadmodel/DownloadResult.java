package downloadmodel;

/** The outcome of one download: its address, the stored file and whether it worked. */
public class DownloadResult {
    public final String url;
    public final String filePath;
    public final boolean success;

    public DownloadResult(String url, String filePath, boolean success) {
        this.url = url;
        this.filePath = filePath;
        this.success = success;
    }
}
