package myobfuscated;

import java.util.List;

// The database download info: status and one DownloadInfo.
public class AdsConfig {
    private String status;
    private List<DownloadInfo> data;

    public String getStatus() {
        return status;
    }

    public List<DownloadInfo> getData() {
        return data;
    }
}
