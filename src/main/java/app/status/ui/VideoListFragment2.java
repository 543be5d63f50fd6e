/*
 * Lists video and GIF files found on local storage in a two-column grid. The "type" argument
 * selects the source: "status" scans a folder under external storage, and any other value scans
 * the download folder. The scan result is stored both in files and in the matching static list on
 * ApiConstants, which StatusDetailLauncher reads back when an item is tapped. An event-bus
 * subscription refreshes the grid on TextHolder events; it is registered in onCreateView and
 * removed in onDestroyView.
 */
package app.status.ui;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import com.rewardswin.R;

import com.example.status.Util.ApiConstants;
import com.example.status.Util.AppSession;
import com.example.status.Util.EventBusHolder;
import com.example.status.Util.TextHolder;

import app.status.adapter.ImageSlideAdapter;
import app.status.callback.AdapterCallback;

import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class VideoListFragment2 extends Fragment {
    private com.example.status.Util.AppSession mediaHelper;
    String mediaType;
    /**
     * This is the same list object as the static list assigned in initComponents, so both see the
     * same files.
     */
    List<File> files;
    private LayoutAnimationController layoutAnimation;
    private ProgressBar progressBar;
    private MaterialTextView emptyView;
    private RecyclerView recyclerView;
    private AdapterCallback itemListener;
    private ImageSlideAdapter adapter;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHolder.getEventBus().unregister(this);
    }

    @Subscribe
    public void getVideoNotify(TextHolder updateList) {
        // adapter is null when the scan found nothing, and the event is then ignored. No rescan
        // happens here.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.portrait_fragment, container, false);
        EventBusHolder.getEventBus().register(this);
        // The arguments must be set and hold "type". mediaType is read here, before
        // initComponents, which depends on it.
        mediaType = getArguments().getString("type");
        // The static list is reset first, and initComponents then overwrites it with the scan
        // result.
        if (mediaType.equals("status")) {
            ApiConstants.statusFiles = new ArrayList<>();
        } else {
            ApiConstants.downloadFiles = new ArrayList<>();
        }

        // The listener is created before AppSession and the adapter, since both are handed it.
        itemListener = new StatusDetailLauncher(this);
        mediaHelper = new AppSession(getActivity(), itemListener);
        layoutAnimation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
        initComponents(rootView);
        return rootView;
    }

    private void initComponents(View v) {
        progressBar = (ProgressBar) v.findViewById(R.id.progressbar_portrait_fragment);
        emptyView = (MaterialTextView) v.findViewById(R.id.textView_portrait_fragment);
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView_portrait_fragment);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(manager);
        // The scan below runs synchronously within onCreateView, so the progress bar is hidden
        // from the start.
        progressBar.setVisibility(View.GONE);
        if (mediaType.equals("status")) {
            // The status path is built under the external storage root, while DOWNLOAD_DIR is used
            // as given.
            String path = Environment.getExternalStorageDirectory() + "/" + ApiConstants.STATUS_DIR;
            ApiConstants.statusFiles = files = findVideos(new File(path));
        } else {
            ApiConstants.downloadFiles = files = findVideos(new File(ApiConstants.DOWNLOAD_DIR));
        }
        if (mediaType.equals("status")) {
            if (ApiConstants.statusFiles.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
                adapter = new ImageSlideAdapter(getActivity(), ApiConstants.statusFiles, itemListener, "video");
            }
        } else {
            if (ApiConstants.downloadFiles.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
                adapter = new ImageSlideAdapter(getActivity(), ApiConstants.downloadFiles, itemListener, "video");
            }
        }
        // setAdapter receives null when the list is empty, which leaves the grid blank behind the
        // empty text.
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutAnimation(layoutAnimation);
    }


    /**
     * Walks the directory breadth-first with a queue: directories enqueue their children, and
     * files whose names end in ".mp4" or ".gif" are kept, case-sensitively. Example: a root
     * holding a.mp4, d.MP4 and sub/b.gif yields [a.mp4, b.gif]. The order follows listFiles, which
     * is unspecified. Any exception is logged, and the files collected so far are returned.
     */
    private List<File> findVideos(File file) {
        List<File> fileList = new ArrayList<>();
        try {
            // listFiles returns null for a missing or unreadable directory: such a subdirectory is
            // skipped, and for the root Arrays.asList throws, ending the walk with nothing.
            Queue<File> fileQueue = new LinkedList<>(Arrays.asList(file.listFiles()));
            while (!fileQueue.isEmpty()) {
                File next = fileQueue.remove();
                if (next.isDirectory()) {
                    File[] children = next.listFiles();
                    if (children != null) fileQueue.addAll(Arrays.asList(children));
                } else if (next.getName().endsWith(".mp4") || next.getName().endsWith(".gif")) {
                    fileList.add(next);
                }

            }

        } catch (Exception e) {
            Log.d("error", e.toString());
        }
        return fileList;
    }

}
