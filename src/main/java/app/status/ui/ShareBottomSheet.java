/*
 * A bottom sheet that shares a plain-text message through ACTION_SEND. onCreateView builds the
 * text once from the arguments and makes the sheet itself the click listener of all five rows.
 * onClick picks the target from the clicked view's id, starts the share and then always closes the
 * sheet.
 */
package app.status.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.rewardswin.R;

/**
 * Share sheet of the status detail screen. Arguments: "id" (the text to share), "url" and
 * "status_type". Each row sends the text to one app; "more" opens the system chooser.
 */
public class ShareBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    String text;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.share_bottom_sheet, container, false);
        // The "id" argument is the message body. A non-empty url is added on its own line, so text
        // "Hi" with url "u" becomes "Hi", a newline, then "u".
        text = getArguments().getString("id");
        String url = getArguments().getString("url");
        if (url != null && !url.equals("")) {
            text = text + "\n" + url;
        }
        view.findViewById(R.id.imageView_whatsapp_share).setOnClickListener(this);
        view.findViewById(R.id.imageView_facebook_share).setOnClickListener(this);
        view.findViewById(R.id.imageView_instagram_share).setOnClickListener(this);
        view.findViewById(R.id.imageView_twitter_share).setOnClickListener(this);
        view.findViewById(R.id.imageView_more_share).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        int id = v.getId();
        // The more row wraps the intent in a system chooser so the user can pick any app. Every
        // other row pins the intent to one fixed package.
        if (id == R.id.imageView_more_share) {
            intent = Intent.createChooser(intent, getResources().getString(R.string.share_to));
        } else if (id == R.id.imageView_whatsapp_share) {
            intent.setPackage("com.whatsapp");
        } else if (id == R.id.imageView_facebook_share) {
            intent.setPackage("com.facebook.katana");
        } else if (id == R.id.imageView_instagram_share) {
            intent.setPackage("com.instagram.android");
        } else {
            intent.setPackage("com.twitter.android");
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), getResources().getString(R.string.app_not_installed), Toast.LENGTH_SHORT).show();
        }
        dismiss();
    }
}
