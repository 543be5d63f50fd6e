/*
 * Shows .jpg images in a two-column grid, taken from the status folder on external storage or from
 * the download folder. The "type" argument picks the folder: "status" selects the status folder
 * and any other value the download folder. The files found are kept in this fragment and also
 * written to the matching static list in ApiConstants, which StatusItemListener refreshes before
 * opening a detail screen. The fragment registers on the event bus in onCreateView and unregisters
 * in onDestroyView, and a TitleHolder event redraws the grid from its current list. The folder
 * scan runs on the calling thread during view creation.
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

import app.status.adapter.ImageSlideAdapter;
import app.status.callback.AdapterCallback;

import com.example.status.Util.ApiConstants;
import com.example.status.Util.AppSession;
import com.example.status.Util.EventBusHolder;
import com.example.status.Util.TitleHolder;
import com.google.android.material.textview.MaterialTextView;
import com.rewardswin.R;

import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class StatusListFragment extends Fragment {
    private LayoutAnimationController layoutAnimation;
    String type;
    /**
     * Holds the same list instance that is stored in ApiConstants in onCreateView.
     * StatusItemListener reads it on each item click.
     */
    List<File> files;
    private RecyclerView recyclerView;
    private MaterialTextView emptyText;
    private ImageSlideAdapter adapter;
    private ProgressBar progressBar;
    private AppSession dataManager;
    private AdapterCallback itemListener;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHolder.getEventBus().unregister(this);
    }

    /**
     * The adapter is only notified and the folders are not scanned again, so files added or
     * removed on disk appear only after the view is created again.
     */
    @Subscribe
    public void getImageNotify(TitleHolder event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.portrait_fragment, viewGroup, false);
        EventBusHolder.getEventBus().register(this);
        type = getArguments().getString("type");
        // The static list for this type is reset first, then replaced below by the scan result.
        if (type.equals("status")) {
            ApiConstants.statusFiles = new ArrayList<>();
        } else {
            ApiConstants.downloadFiles = new ArrayList<>();
        }
        itemListener = new StatusItemListener(this);
        dataManager = new AppSession(getActivity(), itemListener);
        layoutAnimation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar_portrait_fragment);
        emptyText = (MaterialTextView) view.findViewById(R.id.textView_portrait_fragment);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_portrait_fragment);
        // A span count of 2 puts two images in each row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        progressBar.setVisibility(View.GONE);
        if (type.equals("status")) {
            // The status path is the external storage root joined with STATUS_DIR, while
            // DOWNLOAD_DIR is used as a full path as it stands.
            String pathname = Environment.getExternalStorageDirectory() + "/" + ApiConstants.STATUS_DIR;
            ApiConstants.statusFiles = files = listImages(new File(pathname));
        } else {
            ApiConstants.downloadFiles = files = listImages(new File(ApiConstants.DOWNLOAD_DIR));
        }
        // With no images, the empty text is shown and no adapter is built here, so the grid is
        // given whatever the adapter field already holds, which is null on first creation.
        if (type.equals("status")) {
            if (ApiConstants.statusFiles.size() == 0) {
                emptyText.setVisibility(View.VISIBLE);
            } else {
                emptyText.setVisibility(View.GONE);
                adapter = new ImageSlideAdapter(getActivity(), ApiConstants.statusFiles, itemListener, "image");
            }
        } else {
            if (ApiConstants.downloadFiles.size() == 0) {
                emptyText.setVisibility(View.VISIBLE);
            } else {
                emptyText.setVisibility(View.GONE);
                adapter = new ImageSlideAdapter(getActivity(), ApiConstants.downloadFiles, itemListener, "image");
            }
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutAnimation(layoutAnimation);
        return view;
    }

    /**
     * Walks the directory tree breadth-first and returns every file whose name ends in ".jpg". The
     * match is case-sensitive, so ".JPG" files are skipped. A subfolder whose listing is null is
     * skipped; any other exception ends the walk and returns what was found up to that point.
     */
    private List<File> listImages(File imgDir) {
        List<File> imageList = new ArrayList<>();
        try {
            // listFiles() returns null when imgDir is missing or unreadable. Arrays.asList then
            // throws, and the catch returns an empty list.
            Queue<File> dataQueue = new LinkedList<>(Arrays.asList(imgDir.listFiles()));
            while (!dataQueue.isEmpty()) {
                File file = dataQueue.remove();
                if (file.isDirectory()) {
                    File[] children = file.listFiles();
                    if (children != null) dataQueue.addAll(Arrays.asList(children));
                } else if (file.getName().endsWith(".jpg")) {
                    imageList.add(file);
                }
            }
        } catch (Exception e) {
            Log.d("error", e.toString());
        }
        return imageList;
    }
}
