package myobfuscated;

import java.util.List;

// The more-apps list: status "true" or "false" and the apps.
public class ListResponse {
    public String status;
    public List<AppItem> data;
}
