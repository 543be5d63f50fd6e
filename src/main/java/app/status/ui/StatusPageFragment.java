/*
 * A base class for paged status lists that share one layout and keep favourite marks in sync. A
 * subclass calls inflateStatusList from onCreateView; that call registers on the event bus and
 * sets recyclerView, progressBar and layoutAnimation. onDestroyView unregisters, so FavoriteEvent
 * reaches the fragment only while its view exists. getNotify walks the subclass's statuses and
 * refreshes each matching row through the subclass's adapter.
 */
package app.status.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.status.model.StatusItem;

import com.example.status.Util.EventBusHolder;
import com.example.status.Util.FavoriteEvent;
import com.rewardswin.R;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * A page-at-a-time status list in the status_list_fragment layout (SearchMenuFragment,
 * SearchResultsFragment, CategoryPageFragment): it is on the event bus while it has its view and
 * keeps the favourite marks of its statuses up to date.
 */
public abstract class StatusPageFragment extends Fragment {
    RecyclerView recyclerView;
    LayoutAnimationController layoutAnimation;
    ProgressBar progressBar;

    /** The statuses shown. */
    abstract List<StatusItem> statuses();

    /** Their adapter, null before the first page. */
    abstract RecyclerView.Adapter<?> statusAdapter();

    /**
     * Inflates status_list_fragment, joins the event bus and finds the list and its progress bar;
     * the layout button shows toggleIcon and switches the layout through toggle.
     */
    View inflateStatusList(ViewGroup container, int toggleIcon, View.OnClickListener toggle) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.status_list_fragment, container, false);
        // Paired with the unregister in onDestroyView, so a subclass should call this exactly once
        // for each view it creates.
        EventBusHolder.getEventBus().register(this);
        layoutAnimation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
        progressBar = view.findViewById(R.id.progressbar_status_list);
        recyclerView = view.findViewById(R.id.recyclerView_status_list);
        ImageView layoutToggle = view.findViewById(R.id.imageView_layout_status_list);
        layoutToggle.setImageResource(toggleIcon);
        layoutToggle.setOnClickListener(toggle);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHolder.getEventBus().unregister(this);
    }

    /** Keeps the favourite mark of a status that was changed on another screen. */
    @Subscribe
    public void getNotify(FavoriteEvent event) {
        // A row matches only when both its id and its status type equal the event's. Every
        // matching row is updated, not only the first.
        List<StatusItem> list = statuses();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(event.getId()) && list.get(i).getStatusType().equals(event.getStatusType())) {
                list.get(i).setFavourite(event.getFavourite());
                // Rebinds just that row, so the favourite mark redraws without reloading the list.
                statusAdapter().notifyItemChanged(i);
            }
        }
    }
}
