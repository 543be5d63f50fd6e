/*
 * Pages through local media files in a ViewPager, one full page per file. Each page loads its file
 * into a TouchImageView with Glide and shows a play button unless the media type is image; the
 * button gets a PlayClickListener for that page. Pages are the views themselves, added in
 * instantiateItem and removed in destroyItem.
 */
package app.status.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.example.status.Util.AppSession;
import com.example.status.Util.TouchImageView;
import com.rewardswin.R;

import java.io.File;
import java.util.List;

import app.status.callback.AdapterCallback;

public class StatusDetailAdapter extends PagerAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private List<File> files;
    AppSession helper;
    private String mediaType;

    public StatusDetailAdapter(Activity activity, List<File> files, AdapterCallback statusStatusAdapterCallback,String mediaType) {
        this.activity = activity;
        this.files = files;
        this.mediaType = mediaType;
        helper = new AppSession(activity, statusStatusAdapterCallback);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false and the view is added below, since a PagerAdapter must add its
        // page to the container itself.
        View view = inflater.inflate(R.layout.status_detail_adapter, container,
                false);

        TouchImageView statusImageView = (TouchImageView) view.findViewById(R.id.imageView_status_detail_adapter);
        ImageView playImageView = (ImageView) view.findViewById(R.id.imageView_play_status_detail_adapter);

        Glide.with(activity)
                .load("file://" + files.get(position).toString())
                .placeholder(R.drawable.placeholder_portable)
                .into(statusImageView);
        // Any media type other than "image" shows the play button; a null type throws here.
        if (mediaType.equals("image")) {
            playImageView.setVisibility(View.GONE);
        } else {
            playImageView.setVisibility(View.VISIBLE);
        }
        playImageView.setOnClickListener(new PlayClickListener(this, position));

        container.addView(view);

        return view;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes every notifyDataSetChanged drop and rebuild all pages, so
        // a changed file list is always redrawn.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so identity is the match.
        return view == object;
    }
}
