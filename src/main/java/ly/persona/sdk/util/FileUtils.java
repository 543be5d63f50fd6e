/*
 * Manages the SDK's disk cache in a pn_cache folder under the external cache directory, or the
 * internal one when external storage is unavailable, with video and html subfolders.
 * prepareDirectories creates both subfolders, createNoMediaFile marks the cache, and
 * removeStaleFiles prunes top-level entries by modification time. toPath and openInput both
 * resolve a folder to its index.html through page, so a playable folder and a plain video file are
 * handled alike. Every path goes through AdSdk.getContext(), so the SDK must hold a context before
 * any of these run.
 */
package ly.persona.sdk.util;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import ly.persona.sdk.AdSdk;

/**
 * The SDK's file cache: campaign videos and playables under video/, end cards under html/, each
 * named by the campaign hash. A playable or end card is a folder whose page is index.html.
 */
public final class FileUtils {
    /**
     * Cached files not written for this long are removed at init.
     */
    public static final long STALE_AGE_MS = TimeUnit.DAYS.toMillis(1);

    /**
     * Private, so this class of static members is never instantiated.
     */
    private FileUtils() {
    }

    static File getCacheDir() {
        Context context = AdSdk.getContext();
        File base = context.getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is not mounted, so the internal
        // cache directory is the fallback; the pn_cache folder itself is not created here.
        return new File(base != null ? base : context.getCacheDir(), "pn_cache");
    }

    public static File getVideoDir() {
        return new File(getCacheDir(), "video");
    }

    public static File getHtmlDir() {
        return new File(getCacheDir(), "html");
    }

    public static void prepareDirectories() {
        // mkdirs also creates pn_cache on the way; its false result when a folder already exists
        // is ignored.
        getVideoDir().mkdirs();
        getHtmlDir().mkdirs();
    }

    /**
     * Removes every cached video, playable and end card last written more than STALE_AGE_MS ago.
     */
    public static void removeStaleFiles() {
        // With STALE_AGE_MS of one day, at 10:00 today anything last modified before 10:00
        // yesterday is removed.
        long oldest = System.currentTimeMillis() - STALE_AGE_MS;
        for (File dir : new File[]{getVideoDir(), getHtmlDir()}) {
            // listFiles gives null when the folder is missing or unreadable; that folder is then
            // skipped.
            File[] entries = dir.listFiles();
            if (entries != null) {
                for (File entry : entries) {
                    // Only the top entry's own timestamp is compared, so an old folder is removed
                    // whole even when files inside it are newer.
                    if (entry.lastModified() < oldest) {
                        delete(entry);
                    }
                }
            }
        }
    }

    private static void delete(File file) {
        // Children go first because File.delete fails on a non-empty folder; a plain file lists as
        // null and is deleted directly.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // A failed delete is ignored, so the entry stays and is tried again on the next run.
        file.delete();
    }

    /**
     * Keeps media scanners out of the cache.
     */
    public static void createNoMediaFile() throws IOException {
        File noMedia = new File(getCacheDir(), ".nomedia");
        // createNewFile throws IOException when pn_cache does not exist yet, so prepareDirectories
        // has to run first; its boolean result is ignored.
        if (!noMedia.exists()) {
            noMedia.createNewFile();
        }
    }

    /**
     * The file:// url of a file, or of a folder's index.html.
     */
    public static String toPath(File file) {
        return Uri.fromFile(page(file)).toString();
    }

    /**
     * The file:// uri of a cached video.
     */
    public static Uri toUri(String name) {
        // The name is resolved inside the video folder without checking that the file exists.
        return Uri.fromFile(new File(getVideoDir(), name));
    }

    public static InputStream openInput(File file) throws IOException {
        return new FileInputStream(page(file));
    }

    private static File page(File file) {
        // A folder stands for its index.html; a missing path is returned unchanged, and
        // FileInputStream then throws FileNotFoundException.
        return file.isDirectory() ? new File(file, "index.html") : file;
    }

    /**
     * Reads the stream to its end as UTF-8 and closes it.
     */
    public static String readString(InputStream input) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // copy leaves the stream open, so the finally block closes it even when reading fails.
            copy(input, bytes);
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            input.close();
        }
    }

    public static void copy(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        // read returns -1 at the end of the stream; a zero-length read writes nothing and loops.
        // The output is neither flushed nor closed here.
        while ((count = input.read(buffer)) >= 0) {
            output.write(buffer, 0, count);
        }
    }

    /**
     * Writes content as UTF-8 to dir/name, creating dir; false when it could not be written.
     */
    public static boolean writeFile(String content, File dir, String name) {
        // A failed mkdirs surfaces as an IOException from FileOutputStream below, which returns
        // false.
        dir.mkdirs();
        // An existing file is overwritten, and try-with-resources closes the stream on both paths.
        try (OutputStream output = new FileOutputStream(new File(dir, name))) {
            output.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
