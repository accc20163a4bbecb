// Stand-in for AgentWeb's downloader (com.download.library.Extra, a download's details), not served.
package com.download.library;

import java.io.File;

public class Extra {
    String mUrl;
    File mFile;

    public String getUrl() {
        return mUrl;
    }

    public File getFile() {
        return mFile;
    }
}
