package download;

import downloadmodel.DownloadResult;

/** Told where a downloaded file was stored ("" when the download failed). */
public interface DownloadListener {
    void onDownloaded(String filePath, DownloadResult result);
}
