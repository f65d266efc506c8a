package myobfuscated;

// Where the zipped database is and which version it holds.
public class DownloadInfo {
    private String url;
    public String version;

    public String getUrl() {
        return url;
    }
}
