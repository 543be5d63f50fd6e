/*
 * Each entry method builds a task list for one ad, all sharing one synchronized Boolean set.
 * runAll submits them to a shared pool of three threads, waits for each, and turns the set into
 * one answer. Files come through downloadFile, which hands the request to CampaignManager's rest
 * client. DownloadTask names and places each file inside the ad's folder.
 */
package ly.persona.sdk;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import ly.persona.sdk.util.CollectionUtils;
import ly.persona.sdk.util.FileUtils;

/**
 * Downloads what an ad shows before it is offered: a campaign's video and end card, a playable's
 * page and assets, a native ad's icon, media and privacy image. Each part is one Download*Task;
 * the tasks of an ad run side by side and put their outcome in one set, and the ad is ready when
 * at least one ran and none failed.
 */
final class DownloadManager {
    /**
     * Shared by every ad, so at most three downloads run at once across all calls; tasks from a
     * second ad queue behind those already running.
     */
    private static final ExecutorService workers = Executors.newFixedThreadPool(3);

    private DownloadManager() {
    }

    /**
     * A rewarded video: the video as video/hash, its end card in the folder html/hash.
     */
    static boolean downloadVideo(CampaignResponse.Campaign campaign) {
        List<Runnable> tasks = new ArrayList<>();
        Set<Boolean> results = newResults();
        // Named by the campaign hash, so campaigns with the same hash share the folder.
        File endCardDir = new File(FileUtils.getHtmlDir(), campaign.getHash());
        tasks.add(new DownloadVideoTask(campaign, FileUtils.getVideoDir(), results));
        // End-card urls take precedence over the tag; with neither, only the video task runs and
        // the result rests on it alone.
        if (CollectionUtils.isNotEmpty(campaign.endUrls)) {
            tasks.add(new DownloadEndCardsTask(campaign, endCardDir, results));
        } else if (!TextUtils.isEmpty(campaign.tag)) {
            tasks.add(new DownloadEndCardHtmlTask(campaign.tag, campaign, endCardDir, results));
        }
        return runAll(tasks, results);
    }

    /**
     * A playable in the folder video/hash: its zip unpacked, else its html, plus its assets from
     * its base url.
     */
    static boolean downloadAd(CampaignResponse.Campaign campaign) {
        List<Runnable> tasks = new ArrayList<>();
        Set<Boolean> results = newResults();
        File dir = new File(FileUtils.getVideoDir(), campaign.getHash());
        // The zip takes precedence over the html tag, and assets are added either way into the
        // same folder. With no zip, tag or assets the list is empty and runAll returns false.
        if (!TextUtils.isEmpty(campaign.zippedUrl)) {
            tasks.add(new DownloadPlayableTask(campaign, dir, results));
        } else if (!TextUtils.isEmpty(campaign.tag)) {
            tasks.add(new DownloadHtmlTask(campaign.tag, campaign, dir, results));
        }
        if (CollectionUtils.isNotEmpty(campaign.playableAssetsUrls)) {
            for (String asset : campaign.playableAssetsUrls) {
                tasks.add(new DownloadPlayableFileTask(asset, dir, campaign, results));
            }
        }
        return runAll(tasks, results);
    }

    /**
     * A native ad's files in the folder video/native_impressionId; its media urls then point at them.
     */
    static boolean downloadAd(NativeAdResponse.NativeAd nativeAd) {
        List<Runnable> tasks = new ArrayList<>();
        Set<Boolean> results = newResults();
        // Named by the impression id, so each native ad gets its own folder.
        File dir = new File(FileUtils.getVideoDir(), "native_" + nativeAd.impressionId);
        if (nativeAd.info != null && !TextUtils.isEmpty(nativeAd.info.appIcon)) {
            tasks.add(new DownloadNativeIconTask(nativeAd, dir, results));
        }
        if (nativeAd.imageAsset != null) {
            tasks.add(new DownloadNativeImageTask(nativeAd.imageAsset, dir, results));
        }
        if (nativeAd.videoAsset != null) {
            tasks.add(new DownloadNativeVideoTask(nativeAd.videoAsset, dir, results));
        }
        if (nativeAd.privacyPolicy != null && !TextUtils.isEmpty(nativeAd.privacyPolicy.image)) {
            tasks.add(new DownloadPrivacyImageTask(nativeAd.privacyPolicy, dir, results));
        }
        // updateCreativeType runs after all tasks end, even on failure, and loaded is set from the
        // same value that is returned.
        boolean loaded = runAll(tasks, results);
        nativeAd.updateCreativeType();
        nativeAd.loaded = loaded;
        return loaded;
    }

    static boolean downloadFile(String url, File dir, String name) throws Exception {
        // Malformed url text makes new URL throw, and the exception goes to the caller.
        return CampaignManager.getInstance().restClient.downloadFile(new URL(url), dir, name);
    }

    private static Set<Boolean> newResults() {
        // Synchronized because tasks on different pool threads add to it at once. Being a set, it
        // keeps only whether any true and any false arrived, not how many.
        return Collections.synchronizedSet(new HashSet<Boolean>());
    }

    private static boolean runAll(List<Runnable> tasks, Set<Boolean> results) {
        List<Future<?>> running = new ArrayList<>();
        for (Runnable task : tasks) {
            // Every task is submitted before any wait, so they run side by side.
            running.add(workers.submit(task));
        }
        try {
            for (Future<?> future : running) {
                // get rethrows a task's exception wrapped in ExecutionException, so one failing
                // task ends the wait and the call returns false; tasks still running are not
                // cancelled.
                future.get();
            }
        } catch (Exception e) {
            CampaignManager.getInstance().restClient.reportError(e, "Downloading was interrupted");
            return false;
        }
        // Outcomes true, true, false leave {true, false}, giving false; all true gives true; no
        // tasks, or none reporting, gives false.
        return results.contains(true) && !results.contains(false);
    }

    /**
     * One file from url into the folder dir, named after the url.
     */
    static final class DownloadTask {
        private final String url;
        private final File dir;
        /**
         * Set by download or downloadFromHost; until then it is null and getLocalUrl returns null.
         */
        private File file;

        DownloadTask(String url, File dir) {
            this.url = url;
            this.dir = dir;
        }

        boolean download() throws Exception {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            // The hex hash prefix gives a/img.png and b/img.png different names even though their
            // last segment is the same.
            file = new File(dir, Integer.toHexString(url.hashCode()) + "_" + Uri.parse(url).getLastPathSegment());
            // file is set before downloading, so getLocalUrl names it even when the download
            // returned false.
            return downloadFile(url, dir, file.getName());
        }

        /**
         * The file:// url of the downloaded file.
         */
        String getLocalUrl() {
            return file == null ? null : Uri.fromFile(file).toString();
        }

        /**
         * url is a path relative to baseUrl, and keeps that path inside dir, so the pages that
         * name it find it.
         */
        boolean downloadFromHost(String baseUrl) throws Exception {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            // Strips a leading slash and gives the base exactly one trailing slash, so base x and
            // url /a/b.js give x/a/b.js, saved as dir/a/b.js.
            String path = url.startsWith("/") ? url.substring(1) : url;
            String host = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
            file = new File(dir, path);
            // The nested path's own folder is passed as the target, so the relative subfolders are
            // kept.
            return downloadFile(host + path, file.getParentFile(), file.getName());
        }

        /**
         * Downloads a zip and unpacks it into dir, then removes the zip.
         */
        boolean downloadAndUnzip() throws Exception {
            if (!download()) {
                return false;
            }
            // try-with-resources closes the zip even when an entry fails, and the exception goes
            // on to the caller.
            try (ZipFile zip = new ZipFile(file)) {
                for (ZipEntry entry : Collections.list(zip.entries())) {
                    File target = new File(dir, entry.getName());
                    if (entry.isDirectory()) {
                        target.mkdirs();
                        continue;
                    }
                    // Parent folders are made first because a zip may list a file before its
                    // folder entry, or have no folder entries at all.
                    target.getParentFile().mkdirs();
                    try (InputStream input = zip.getInputStream(entry); OutputStream output = new FileOutputStream(target)) {
                        FileUtils.copy(input, output);
                    }
                }
            }
            // The zip is removed only after every entry is written; if unpacking throws, it stays
            // on disk.
            file.delete();
            return true;
        }
    }
}
