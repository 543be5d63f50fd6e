package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * What the ad server stand-in (AdServer) offers: the apps with their placements, the campaigns,
 * native ads and offer walls of stubs/data/ads.json, and the creative files of stubs/data/ads/
 * (a directory there is a playable: its files one by one and, zipped, as "<dir>.zip"). It also
 * writes the JSON of a campaign or native ad the way the SDK's parsers read it.
 */
final class AdCatalog {
    final Map<String, JsonObject> apps = new LinkedHashMap<>();
    final List<JsonObject> campaigns = new ArrayList<>();
    final List<JsonObject> nativeAds = new ArrayList<>();
    final Map<String, JsonObject> offerWalls = new LinkedHashMap<>();
    /** Creative files by their path below /files/. */
    final Map<String, byte[]> files = new TreeMap<>();
    AdCatalog() throws IOException {
        JsonObject data = JsonParser.parseString(StubServer.data("ads.json")).getAsJsonObject();
        for (JsonElement app : data.getAsJsonArray("apps")) {
            apps.put(str(app.getAsJsonObject(), "appId"), app.getAsJsonObject());
        }
        data.getAsJsonArray("campaigns").forEach(c -> campaigns.add(c.getAsJsonObject()));
        data.getAsJsonArray("native").forEach(n -> nativeAds.add(n.getAsJsonObject()));
        for (JsonElement wall : data.getAsJsonArray("offerWalls")) {
            offerWalls.put(str(wall.getAsJsonObject(), "appId"), wall.getAsJsonObject());
        }
        File[] entries = new File("stubs/data/ads").listFiles();
        Arrays.sort(entries);
        for (File entry : entries) {
            if (entry.isDirectory()) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(zipped)) {
                    File[] parts = entry.listFiles();
                    Arrays.sort(parts);
                    for (File part : parts) {
                        byte[] bytes = Files.readAllBytes(part.toPath());
                        files.put(entry.getName() + "/" + part.getName(), bytes);
                        zip.putNextEntry(new ZipEntry(part.getName()));
                        zip.write(bytes);
                        zip.closeEntry();
                    }
                }
                files.put(entry.getName() + ".zip", zipped.toByteArray());
            } else {
                files.put(entry.getName(), Files.readAllBytes(entry.toPath()));
            }
        }
    }

    /** The type of a placement of the app ("rewarded_video", "native_ad", ...), or null. */
    static String placementType(JsonObject app, String placementId) {
        for (JsonElement placement : app.getAsJsonArray("placements")) {
            if (str(placement.getAsJsonObject(), "id").equals(placementId)) {
                return str(placement.getAsJsonObject(), "type");
            }
        }
        return null;
    }

    static boolean onPlacement(JsonObject item, String placementId) {
        for (JsonElement id : item.getAsJsonArray("placements")) {
            if (id.getAsString().equals(placementId)) {
                return true;
            }
        }
        return false;
    }

    /** A campaign's or native ad's id. */
    static String id(JsonObject item) {
        return item.has("campaignId") ? str(item, "campaignId") : str(item, "adId");
    }

    static int dailyCap(JsonObject item) {
        return item.has("dailyCap") ? item.get("dailyCap").getAsInt() : Integer.MAX_VALUE;
    }

    JsonObject campaign(String campaignId) {
        for (JsonObject campaign : campaigns) {
            if (str(campaign, "campaignId").equals(campaignId)) {
                return campaign;
            }
        }
        return null;
    }

    /** A native ad by its id, or null. */
    JsonObject nativeAd(String adId) {
        for (JsonObject ad : nativeAds) {
            if (str(ad, "adId").equals(adId)) {
                return ad;
            }
        }
        return null;
    }

    /** The page of the market a campaign or native ad leads to. */
    static String storeUrl(JsonObject item) {
        String pkg = item.has("androidPackageId") ? str(item, "androidPackageId") : str(item, "appId");
        return "market://details?id=" + pkg;
    }

    static String trackingUrl(String base, String impressionId) {
        return base + "/track/" + impressionId;
    }

    static String endCardUrl(String base, String campaignId) {
        return base + "/endcards/" + campaignId;
    }

    static String fileUrl(String base, String name) {
        return base + "/files/" + name;
    }

    /* base, in what follows: the address the SDK reached this stand-in at (AdServer.base), so
     * that the files, end cards and tracking links it is handed reach the stand-in too. */

    /**
     * A campaign as the SDK's campaign parser reads it, for one impression on a placement of the
     * given type ("rewarded_video" makes it a rewarded one).
     */
    JsonObject campaignJson(String base, JsonObject campaign, String impressionId, String placementType) {
        String id = str(campaign, "campaignId");
        boolean playable = "playable".equals(str(campaign, "type"));
        String creative = playable ? str(campaign, "playable") + ".zip" : str(campaign, "video");
        JsonObject o = new JsonObject();
        o.addProperty("impressionId", impressionId);
        o.addProperty("campaignId", id);
        o.addProperty("hash", md5(id.getBytes(StandardCharsets.UTF_8)));
        o.addProperty("videoUrl", playable ? "" : fileUrl(base, creative));
        o.addProperty("zippedUrl", playable ? fileUrl(base, creative) : "");
        o.addProperty("md5", md5(files.get(creative)));
        o.addProperty("type", str(campaign, "type"));
        o.addProperty("trackingUrl", trackingUrl(base, impressionId));
        o.addProperty("preparedTrackingUrl", trackingUrl(base, impressionId));
        o.addProperty("tag", "<div data-impression=\"{{impressionId}}\"><h1>" + StubHttp.html(str(campaign, "title"))
                + "</h1><a href=\"" + trackingUrl(base, impressionId) + "\">Install</a></div>");
        o.addProperty("androidPackageId", str(campaign, "androidPackageId"));
        o.addProperty("adUnitType", placementType);
        o.addProperty("rewardAmount", campaign.get("rewardAmount").getAsInt());
        o.addProperty("rewardMethod", str(campaign, "rewardMethod"));
        o.addProperty("orientation", str(campaign, "orientation"));
        JsonArray assets = new JsonArray();
        if (playable) {
            o.addProperty("baseUrl", fileUrl(base, str(campaign, "playable") + "/"));
            for (String name : files.keySet()) {
                if (name.startsWith(str(campaign, "playable") + "/")) {
                    assets.add(name.substring(name.indexOf('/') + 1));
                }
            }
        } else {
            o.addProperty("baseUrl", "");
        }
        o.add("playableAssetsUrls", assets);
        JsonArray endUrl = new JsonArray();
        JsonArray endAssets = new JsonArray();
        if (campaign.has("endCard")) {
            JsonObject endCard = campaign.getAsJsonObject("endCard");
            o.addProperty("customImage", fileUrl(base, str(endCard, "customImage")));
            endUrl.add(endCardUrl(base, id));
            JsonArray urls = new JsonArray();
            endCard.getAsJsonArray("assets").forEach(a -> urls.add(fileUrl(base, a.getAsString())));
            endAssets.add(urls);
        } else {
            o.addProperty("customImage", "");
        }
        o.add("endUrl", endUrl);
        o.add("endAssets", endAssets);
        return o;
    }

    /** A campaign's end card page: its template with the title, store link and asset addresses
     *  filled in; "{{customImage}}" is left for the SDK, which puts its local copy there. */
    String endCard(String base, JsonObject campaign) {
        JsonObject endCard = campaign.getAsJsonObject("endCard");
        String page = new String(files.get(str(endCard, "template")), StandardCharsets.UTF_8)
                .replace("{{title}}", StubHttp.html(str(campaign, "title")))
                .replace("{{storeUrl}}", storeUrl(campaign));
        JsonArray assets = endCard.getAsJsonArray("assets");
        for (int i = 0; i < assets.size(); i++) {
            page = page.replace("{{asset" + i + "}}", fileUrl(base, assets.get(i).getAsString()));
        }
        return page;
    }

    /** A native ad as the SDK's native parser reads it, with only the assets of the creative type
     *  asked for ("image", "video", or null for both). */
    JsonObject nativeJson(String base, JsonObject ad, String impressionId, String creativeType) {
        JsonObject info = new JsonObject();
        info.addProperty("adId", str(ad, "adId"));
        info.addProperty("appName", str(ad, "appName"));
        info.addProperty("appId", str(ad, "appId"));
        info.addProperty("landingPage", storeUrl(ad));
        info.addProperty("rating", ad.get("rating").getAsDouble());
        info.addProperty("reviews", ad.get("reviews").getAsLong());
        info.addProperty("appDeveloper", str(ad, "appDeveloper"));
        info.addProperty("appDescription", str(ad, "appDescription"));
        info.addProperty("appIcon", fileUrl(base, str(ad, "icon")));
        info.add("categories", ad.getAsJsonArray("categories"));
        JsonObject privacy = new JsonObject();
        privacy.addProperty("url", str(ad.getAsJsonObject("privacyPolicy"), "url"));
        privacy.addProperty("image", fileUrl(base, str(ad.getAsJsonObject("privacyPolicy"), "image")));
        JsonArray assets = new JsonArray();
        if (ad.has("image") && !"video".equals(creativeType)) {
            byte[] png = files.get(str(ad, "image"));
            assets.add(asset(base, str(ad, "adId") + "-image", str(ad, "image"), pngInt(png, 16), pngInt(png, 20), "image"));
        }
        if (ad.has("video") && !"image".equals(creativeType)) {
            JsonObject video = ad.getAsJsonObject("video");
            assets.add(asset(base, str(ad, "adId") + "-video", str(video, "file"),
                    video.get("width").getAsInt(), video.get("height").getAsInt(), "video"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("impressionId", impressionId);
        o.addProperty("trackingUrl", trackingUrl(base, impressionId));
        o.addProperty("cta", str(ad, "cta"));
        o.add("info", info);
        o.add("privacyPolicy", privacy);
        o.add("assets", assets);
        return o;
    }

    /** Whether a native ad has a creative of the type asked for (null: any). */
    static boolean hasCreative(JsonObject ad, String creativeType) {
        return creativeType == null || ad.has(creativeType);
    }

    private static JsonObject asset(String base, String id, String file, int width, int height, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("url", fileUrl(base, file));
        o.addProperty("width", width);
        o.addProperty("height", height);
        o.addProperty("type", type);
        return o;
    }

    /** The width (offset 16) or height (offset 20) in a PNG's header. */
    private static int pngInt(byte[] png, int offset) {
        return new BigInteger(1, Arrays.copyOfRange(png, offset, offset + 4)).intValue();
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
