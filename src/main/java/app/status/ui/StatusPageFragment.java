package app.status.ui;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.status.model.StatusItem;

import com.example.status.Util.EventBusHolder;
import com.example.status.Util.FavoriteEvent;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * A page-at-a-time status list (SearchMenuFragment, SearchResultsFragment, CategoryPageFragment)
 * that registers on the event bus in onCreateView: it leaves the bus with its view and keeps the
 * favourite marks of its statuses up to date.
 */
public abstract class StatusPageFragment extends Fragment {

    /** The statuses shown. */
    abstract List<StatusItem> statuses();

    /** Their adapter, null before the first page. */
    abstract RecyclerView.Adapter<?> statusAdapter();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHolder.getEventBus().unregister(this);
    }

    /** Keeps the favourite mark of a status that was changed on another screen. */
    @Subscribe
    public void getNotify(FavoriteEvent event) {
        List<StatusItem> list = statuses();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(event.getId()) && list.get(i).getStatusType().equals(event.getStatusType())) {
                list.get(i).setFavourite(event.getFavourite());
                statusAdapter().notifyItemChanged(i);
            }
        }
    }
}
