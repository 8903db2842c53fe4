// Small replacement for AppUpdater (not served here). The store that publishes the latest version
// can't be reached here, so its address is the system property appupdater.url: a file: or http:
// URL whose document holds the latest version name (e.g. 1.3). start() reads it off the main
// thread and answers on the main looper; with no address, or one that can't be read, it fails as
// on a device that is offline.
package com.github.javiersantos.appupdater;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.objects.Update;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUpdaterUtils {
    private static final Pattern VERSION = Pattern.compile("\\d+(\\.\\d+)*");
    private final Context context;
    private UpdateListener listener;

    public AppUpdaterUtils(Context context) {
        this.context = context;
    }

    public AppUpdaterUtils withListener(UpdateListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        new LatestVersionTask().execute(System.getProperty("appupdater.url"));
    }

    /** Compares dotted versions part by part as numbers; missing parts count as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? Long.parseLong(x[i]) : 0, q = i < y.length ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return Long.compare(p, q);
            }
        }
        return 0;
    }

    public interface UpdateListener {
        void onSuccess(Update update, Boolean isUpdateAvailable);

        void onFailed(AppUpdaterError error);
    }

    private class LatestVersionTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... url) {
            if (url[0] == null) {
                return null;
            }
            try (InputStream in = new URL(url[0]).openStream()) {
                Matcher m = VERSION.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                return m.find() ? m.group() : null;
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String latest) {
            if (latest == null) {
                // Every failure, even a readable document that holds no version, reports
                // NETWORK_NOT_AVAILABLE in this stub; the library also has error values such as
                // JSON_ERROR and XML_ERROR for bad responses.
                listener.onFailed(AppUpdaterError.NETWORK_NOT_AVAILABLE);
                return;
            }
            try {
                String installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                listener.onSuccess(new Update(latest), compareVersions(latest, installed) > 0);
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
