// Small replacement for AppUpdater (not served here): the latest published version.
package com.github.javiersantos.appupdater.objects;

public class Update {
    /**
     * Holds only the version name; the library's Update also carries release notes and a download
     * URL.
     */
    private final String latestVersion;

    public Update(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String getLatestVersion() {
        return latestVersion;
    }
}
