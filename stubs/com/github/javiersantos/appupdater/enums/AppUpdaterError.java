// Small replacement for AppUpdater (not served here): why an update check failed.
package com.github.javiersantos.appupdater.enums;

public enum AppUpdaterError {
    /**
     * This stub has only this value; the library's enum has more, such as JSON_ERROR.
     */
    NETWORK_NOT_AVAILABLE
}
