/*
 * Builds one start intent per download from fragment.status and hands it to a service. A single
 * type check picks the service, the action and the download address together. All other extras are
 * sent to both services in the same way.
 */
package app.status.ui;

import android.content.Intent;

import app.status.model.StatusItem;

import com.example.status.Service.DownloadIGService;
import com.example.status.Service.DownloadVideoService;

/**
 * The download step of the status detail (its download button, after the ad when one is due): a
 * video goes to DownloadVideoService (com.dv.action.START, with the status's watermark setting),
 * an image or GIF to DownloadIGService (com.dig.action.START), with the file addresses as the
 * server gives them.
 */
final class DownloadStarter {
    private DownloadStarter() {
    }

    static void start(StatusDetailFragment fragment) {
        StatusItem status = fragment.status;
        // This is an exact, case-sensitive match. A type of "video" takes the video path; any
        // other type, say "gif", goes to DownloadIGService with com.dig.action.START and the
        // status image as download_url.
        boolean video = status.getStatusType().equals("video");
        Intent intent = new Intent(fragment.getActivity(), video ? DownloadVideoService.class : DownloadIGService.class);
        intent.setAction(video ? "com.dv.action.START" : "com.dig.action.START");
        intent.putExtra("download_url", video ? status.getVideoUrl() : status.getStatusImage());
        intent.putExtra("watermark_on_off", status.getWatermarkOnOff());
        intent.putExtra("watermark_image", status.getWatermarkImage());
        intent.putExtra("status_id", status.getId());
        intent.putExtra("status_title", status.getTitle());
        intent.putExtra("category_name", status.getCategoryName());
        intent.putExtra("status_thumbnail_s", status.getStatusThumbnail());
        intent.putExtra("status_thumbnail_b", status.getStatusImage());
        intent.putExtra("status_type", status.getStatusType());
        intent.putExtra("status_layout", status.getStatusLayout());
        // The fragment must be attached, since getActivity supplies both the intent's context and
        // startService.
        fragment.getActivity().startService(intent);
    }
}
