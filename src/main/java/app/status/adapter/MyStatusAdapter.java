/*
 * RecyclerView adapter that lists status items for userId, followed by a loading row whenever the
 * list is not empty. Each row binds a type badge and a Glide thumbnail. When userId is the
 * logged-in user, the row also shows a review badge whose layout opens the delete confirmation.
 * delete shows a progress dialog and posts the request; its DeleteResponseHandler then removes the
 * row on success and closes the dialog. The statuses, activity, session and progressDialog fields
 * are package-private so those handlers can use them.
 */
package app.status.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.status.callback.AdapterCallback;
import app.status.model.StatusItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.example.status.Util.ApiConstants;
import com.example.status.Util.AppSession;
import com.example.status.Util.RequestSigner;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rewardswin.R;

import java.util.List;

public class MyStatusAdapter extends RecyclerView.Adapter {
    Activity activity;
    List<StatusItem> statuses;
    String userId;
    String statusType;
    /**
     * A single dialog reused for every delete; delete shows it and DeleteResponseHandler dismisses
     * it.
     */
    ProgressDialog progressDialog;
    /**
     * View type 0 is the footer loading row and 1 a status row; getItemViewType chooses between
     * them by position.
     */
    private final int TYPE_LOADING = 0;
    private final int TYPE_ITEM = 1;
    public AppSession session;

    public MyStatusAdapter(Activity activity, List<StatusItem> statuses, String userId, String statusType, AdapterCallback adapterCallback) {
        this.activity = activity;
        this.userId = userId;
        this.statusType = statusType;
        this.statuses = statuses;
        session = new AppSession(activity, adapterCallback);
        progressDialog = new ProgressDialog(activity);
    }

    /**
     * The footer sits one past the last item; with three statuses, for example, it is position 3.
     */
    private boolean isFooter(int pos){
        return pos == statuses.size();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // getItemViewType yields only these two values, so one of the branches below always
        // matches.
        if (viewType == TYPE_ITEM){
            view = LayoutInflater.from(activity).inflate(R.layout.my_status_por_adapter,parent,false);
            return new MyStatusViewHolder(view);
        }
        else
        if (viewType == TYPE_LOADING){
            view = LayoutInflater.from(activity).inflate(R.layout.layout_loading_item,parent,false);
            return new MyStatusLoadingHolder(view);
        }
        return null;
    }

    /**
     * position must index statuses, which supplies the post id and type. The request runs
     * asynchronously, and the same position goes to DeleteResponseHandler.
     */
    void delete(final int position, final String userId){
        progressDialog.setMessage(activity.getResources().getString(R.string.delete));
        // The dialog cannot be cancelled, so it stays until the handler dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The payload starts as the Gson JSON tree of a RequestSigner built from the activity,
        // then gains the method name, user id, post id and type.
        com.google.gson.JsonObject payload = (com.google.gson.JsonObject) new com.google.gson.Gson().toJsonTree(new RequestSigner(activity));
        payload.addProperty("method_name", "user_status_delete");
        payload.addProperty("user_id", userId);
        payload.addProperty("post_id", statuses.get(position).getId());
        payload.addProperty("type", statuses.get(position).getStatusType());

        // The whole JSON string is sent as a single "data" form field, after passing through
        // RequestSigner.encodeBase64.
        params.put("data", RequestSigner.encodeBase64(payload.toString()));
        client.post(ApiConstants.BASE_URL, params, new DeleteResponseHandler(this, position));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The footer holder is a MyStatusLoadingHolder, which gets nothing bound.
        if (holder instanceof MyStatusViewHolder) {
            MyStatusViewHolder myHolder = (MyStatusViewHolder)holder;

            String type = statuses.get(position).getStatusType();

            if (type.equals("video")) {
                myHolder.typeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.video_ic));
            }
            else if (type.equals("image")) {
                myHolder.typeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_ic));
            }
            else {
                myHolder.typeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.gif_ic));
            }

            if (type.equals("gif")) {
                RequestBuilder builder = Glide.with(activity).asGif();
                builder.load(statuses.get(position).getStatusThumbnail());
                ((RequestBuilder) builder.placeholder(R.drawable.placeholder_landscape)).into(myHolder.thumbnail);
            }
            else {
                ((RequestBuilder) Glide.with(activity).load(statuses.get(position).getStatusThumbnail()).placeholder(R.drawable.placeholder_landscape)).into(myHolder.thumbnail);
            }

            // The review badge and delete target appear only when userId equals the stored user
            // id. A missing stored id reads as null and never matches.
            if (userId.equals(session.pref.getString(session.prefUserId, null))) {
                myHolder.reviewLayout.setVisibility(View.VISIBLE);
                myHolder.reviewCard.setVisibility(View.VISIBLE);
                // Only "true" from getApproved shows the approved text; any other value shows the
                // on-review text.
                if (statuses.get(position).getApproved().equals("true")) {
                    myHolder.reviewText.setText(activity.getResources().getString(R.string.approved));
                }
                else {
                    myHolder.reviewText.setText(activity.getResources().getString(R.string.on_review));
                }
            }
            else {
                myHolder.reviewLayout.setVisibility(View.GONE);
                myHolder.reviewCard.setVisibility(View.GONE);
            }

            myHolder.thumbnail.setOnClickListener(new ItemClickListener(this, position));

            // The delete listener is attached to reviewLayout, which is hidden whenever userId
            // differs from the stored id, so delete can start only from a matching user's list.
            myHolder.reviewLayout.setOnClickListener(new DeleteClickListener(this, position));
        }
    }

    @Override
    public int getItemCount() {
        // An empty list yields zero rows and hides the footer. Otherwise there is one extra row;
        // for example, 3 statuses give 4 rows with the footer at position 3.
        return statuses.size() == 0 ? statuses.size() : statuses.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position)? TYPE_LOADING : TYPE_ITEM;
    }

    public class MyStatusViewHolder extends RecyclerView.ViewHolder{

        private RoundedImageView thumbnail;
        private ImageView typeIcon, deleteIcon;
        private RelativeLayout reviewLayout;
        private MaterialTextView reviewText;
        private MaterialCardView reviewCard;

        public MyStatusViewHolder(View item){
            super(item);
            thumbnail = item.findViewById(R.id.imageView_myPorStatus_adapter);
            typeIcon =  item.findViewById(R.id.imageView_type_myPorStatus_adapter);
            deleteIcon =  item.findViewById(R.id.imageView_delete_myPorStatus_adapter);
            reviewLayout = item.findViewById(R.id.relativeLayout_myPorStatus_adapter);
            reviewText = item.findViewById(R.id.textView_review_myPorStatus_adapter);
            reviewCard = item.findViewById(R.id.cardView_review_myPorStatus_adapter);
        }

    }

    /**
     * Works through the static progressBar, which is set only when a loading holder is
     * constructed, so it must run after one exists.
     */
    public void hideLoader() {
        MyStatusLoadingHolder.progressBar.setVisibility(View.GONE);
    }

    public static class MyStatusLoadingHolder extends RecyclerView.ViewHolder {
        public MyStatusLoadingHolder(View item) {
            super(item);
            progressBar = item.findViewById(R.id.progressBar);
        }

        /**
         * Static, so a single field is shared by every loading holder of every MyStatusAdapter,
         * and each new holder overwrites it.
         */
        public static ProgressBar progressBar;
    }
}
