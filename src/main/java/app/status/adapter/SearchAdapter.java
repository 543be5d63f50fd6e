/*
 * Feeds a user's StatusItem list into a RecyclerView with three row kinds chosen by
 * getItemViewType: media rows, quote rows, and one loading row after the last item.
 * onBindViewHolder sets each row's tap listener. When the shown userId is the stored user id, it
 * also sets a long-press dialog whose OK button leads through ConfirmClickListener to
 * deleteStatus. handleClick and deleteStatus are package-level entry points for those listeners
 * and pass the work on to AppSession and SignedRequests. hideLoading reaches the loading row
 * through a static field shared by all LoadingHolder instances.
 */
package app.status.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.status.Util.AppSession;
import com.example.status.Util.SignedRequests;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.JsonObject;
import com.rewardswin.R;

import java.util.List;

import app.status.callback.AdapterCallback;
import app.status.model.StatusItem;

/**
 * A user's uploaded statuses as landscape and quote rows, with a trailing loading row. A tap opens
 * the status; on the logged-in user's own list a long press asks to delete it
 * (user_status_delete).
 */
public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes. The position equal to items.size() is always the loading row.
     */
    private static final int TYPE_LOADING = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_QUOTE = 2;

    Activity activity;
    List<StatusItem> items;
    /**
     * Owner of the shown list. It is compared with the stored user id to allow deletion and is
     * sent as user_id on delete.
     */
    String userId;
    /**
     * Passed to openItem as its third argument on every tap.
     */
    String filter;
    AdapterCallback listener;
    AppSession session;
    ProgressDialog progressDialog;

    public SearchAdapter(Activity activity, List<StatusItem> items, String userId, String filter, AdapterCallback listener) {
        this.activity = activity;
        this.items = items;
        this.userId = userId;
        this.filter = filter;
        this.listener = listener;
        // AppSession receives the caller's listener here, and the adapter also keeps its own
        // reference to it.
        session = new AppSession(activity, listener);
        progressDialog = new ProgressDialog(activity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            return new MediaHolder(LayoutInflater.from(activity).inflate(R.layout.sub_category_adapter, parent, false));
        } else if (viewType == TYPE_QUOTE) {
            return new ItemHolder(LayoutInflater.from(activity).inflate(R.layout.quotes_adapter, parent, false));
        }
        // Any other view type, which means TYPE_LOADING, falls through to the loading layout.
        return new LoadingHolder(LayoutInflater.from(activity).inflate(R.layout.layout_loading_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The loading row has no item behind it, because its position equals items.size().
        if (holder instanceof LoadingHolder) {
            return;
        }
        StatusItem item = items.get(position);
        View row;
        if (holder instanceof MediaHolder) {
            MediaHolder media = (MediaHolder) holder;
            media.titleText.setText(item.getTitle());
            Glide.with(activity).load(item.getStatusThumbnail()).placeholder(R.drawable.placeholder_landscape).into(media.thumbnail);
            media.thumbnail.setOnClickListener(new OwnerClickListener(this, position));
            row = media.thumbnail;
        } else {
            ItemHolder quote = (ItemHolder) holder;
            quote.textView.setText(item.getTitle());
            // parseColor throws IllegalArgumentException on a string it cannot read, for example
            // "ff0000" without the leading '#'.
            quote.textView.setBackgroundColor(Color.parseColor(item.getQuoteBg()));
            // Queued on the view's message queue, so it runs after this bind returns.
            quote.textView.post(new EllipsizeRunnable3(this, quote));
            quote.textView.setOnClickListener(new QuoteClickListener2(this, position));
            row = quote.textView;
        }
        // A null userId, or no stored id (default null), never matches, so those lists get no
        // long-press delete.
        if (userId != null && userId.equals(session.pref.getString(session.prefUserId, null))) {
            row.setOnLongClickListener(v -> {
                new AlertDialog.Builder(activity)
                        .setTitle(activity.getResources().getString(R.string.delete))
                        .setPositiveButton(android.R.string.ok, new ConfirmClickListener(this, position))
                        .setNegativeButton(android.R.string.cancel, new DismissClickListener(this))
                        .show();
                // Returning true consumes the long press, so no click follows it.
                return true;
            });
        }
    }

    /** Opens the status at that row through the session's ad gate. */
    void handleClick(int position) {
        StatusItem item = items.get(position);
        // The title goes in as the second openItem argument and filter as the third, followed by
        // type, id and an empty last value.
        session.openItem(position, item.getTitle(), filter, item.getStatusType(), item.getId(), "");
    }

    /** Deletes the status at that row for that user; ResponseHandler takes it out of the list. */
    void deleteStatus(int position, String userId) {
        progressDialog.setMessage(activity.getResources().getString(R.string.delete));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // post_id and type are read from the item at this position when the request is built.
        JsonObject payload = SignedRequests.request(activity, "user_status_delete");
        payload.addProperty("user_id", userId);
        payload.addProperty("post_id", items.get(position).getId());
        payload.addProperty("type", items.get(position).getStatusType());
        // ResponseHandler gets the same position, so it acts on the row the request was built
        // from.
        SignedRequests.post(payload, new ResponseHandler(this, position));
    }

    /** Hides the spinner of the last loading row created. */
    public void hideLoading() {
        // The static field lets the adapter reach the bar without keeping a reference to the
        // holder.
        LoadingHolder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0, so no lone spinner shows. Otherwise there is one extra row: for
        // example, 5 items give 6 rows, with the loading row at position 5.
        return items.size() == 0 ? 0 : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == items.size()) {
            return TYPE_LOADING;
        }
        // Only the exact type "quote" gives a quote row; "video", "image" or any other value uses
        // the media layout.
        return items.get(position).getStatusType().equals("quote") ? TYPE_QUOTE : TYPE_ITEM;
    }

    /**
     * Row for non-quote statuses, showing a thumbnail and a title.
     */
    static class MediaHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final MaterialTextView titleText;

        MediaHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.imageView_subCat_adapter);
            titleText = view.findViewById(R.id.textView_title_subCat_adapter);
        }
    }

    /**
     * Quote row that shows the title as text on the quote's background colour.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        final MaterialTextView textView;

        ItemHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.textView_quotes_adapter);
        }
    }

    static class LoadingHolder extends RecyclerView.ViewHolder {
        /**
         * Shared by every LoadingHolder, and each new holder overwrites it with its own bar.
         */
        static ProgressBar progressBar;

        LoadingHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }
}
