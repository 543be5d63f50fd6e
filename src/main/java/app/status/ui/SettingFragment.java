/*
 * Settings screen. onCreateView inflates the layout, titles the shared toolbar, creates the
 * AppSession and progress dialog, and shows the account rows only for a logged-in user. It also
 * totals the external cache size into a label and gives each row and the switch a listener object
 * built with this fragment. openMoreApps, openRateApp and shareApp launch external intents.
 * loadProfile posts a profile_status request whose reply goes to AccountStatusResponseHandler, and
 * it must follow onCreateView, which creates the dialog it uses.
 */
package app.status.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.status.Activity.MainActivity;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.rewardswin.R;

import com.example.status.Util.ApiConstants;
import com.example.status.Util.AppSession;
import com.example.status.Util.RequestSigner;

import java.io.File;
import java.text.DecimalFormat;

public class SettingFragment extends Fragment {
    /**
     * Session wrapper built in onCreateView; its pref and key fields drive the login and
     * notification checks.
     */
    AppSession prefs;
    /**
     * Created in onCreateView and shown by loadProfile, so loadProfile must come after the view is
     * created.
     */
    ProgressDialog progressDialog;

    /**
     * Views the URI held in the play_more_app string resource.
     */
    final void openMoreApps() {
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(getResources().getString(R.string.play_more_app))));
    }

    final void openRateApp() {
        Uri uri = Uri.parse("market://details?id=" + getActivity().getApplication().getPackageName());
        // NO_HISTORY keeps the store screen out of the back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it in its own task.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no app for the market: scheme, the same package page opens over http instead,
            // ending in id= followed by this app's package name.
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getApplication().getPackageName())));
        }
    }

    /**
     * Offers a text/plain share through a chooser, with the recommendation string and the store
     * link for this package as the text; any exception is dropped.
     */
    final void shareApp() {
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.SUBJECT", "My application name");
            intent.putExtra("android.intent.extra.TEXT", "\n" + getResources().getString(R.string.Let_me_recommend_you_this_application) + "\n\n" + "https://play.google.com/store/apps/details?id=" + getActivity().getApplication().getPackageName());
            startActivity(Intent.createChooser(intent, "choose one"));
        } catch (Exception e) {
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching, since the fragment manager adds the returned view to
        // viewGroup.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.setting_fragment, viewGroup, false);
        // Writes to the static MainActivity.toolbar, so the host's toolbar must already exist.
        MainActivity.toolbar.setTitle(getResources().getString(R.string.setting));
        this.prefs = new AppSession(getActivity());
        this.progressDialog = new ProgressDialog(getActivity());
        SwitchMaterial notificationSwitch = (SwitchMaterial) view.findViewById(R.id.switch_setting);
        TextView shareAppText = (MaterialTextView) view.findViewById(R.id.textView_shareApp_setting);
        TextView rateAppText = (MaterialTextView) view.findViewById(R.id.textView_rateApp_setting);
        TextView moreAppText = (MaterialTextView) view.findViewById(R.id.textView_moreApp_setting);
        TextView privacyPolicyText = (MaterialTextView) view.findViewById(R.id.textView_privacy_policy_setting);
        TextView aboutUsText = (MaterialTextView) view.findViewById(R.id.textView_aboutUs_setting);
        TextView languageText = (MaterialTextView) view.findViewById(R.id.textView_language_setting);
        TextView contactUsText = (MaterialTextView) view.findViewById(R.id.textView_contactUs_setting);
        TextView faqText = (MaterialTextView) view.findViewById(R.id.textView_faq_setting);
        TextView pointText = (MaterialTextView) view.findViewById(R.id.textView_point_setting);
        TextView verificationText = (MaterialTextView) view.findViewById(R.id.textView_verification_setting);
        TextView deleteAccountText = (MaterialTextView) view.findViewById(R.id.textView_deleteAccount_setting);
        View deleteAccountDivider = view.findViewById(R.id.view_deleteAccount_setting);
        View verificationDivider = view.findViewById(R.id.view_verification_setting);
        MaterialTextView sizeText = (MaterialTextView) view.findViewById(R.id.textView_size_setting);
        ImageView clearCacheImage = (ImageView) view.findViewById(R.id.imageView_clear_setting);
        // Delete-account and verification rows and their dividers show only when prefLogin is true;
        // the default false keeps them hidden.
        if (this.prefs.pref.getBoolean(this.prefs.prefLogin, false)) {
            deleteAccountText.setVisibility(View.VISIBLE);
            deleteAccountDivider.setVisibility(View.VISIBLE);
            verificationText.setVisibility(View.VISIBLE);
            verificationDivider.setVisibility(View.VISIBLE);
        } else {
            deleteAccountText.setVisibility(View.GONE);
            deleteAccountDivider.setVisibility(View.GONE);
            verificationText.setVisibility(View.GONE);
            verificationDivider.setVisibility(View.GONE);
        }
        // Total size of the files in the external cache directory, in megabytes
        double cacheSize = 0.0d;
        // getExternalCacheDir() returns null when external storage is unavailable, and the
        // resulting exception is caught below.
        try {
            String absolutePath = getActivity().getExternalCacheDir().getAbsolutePath();
            File file = new File(absolutePath);
            if (file.isDirectory()) {
                cacheSize = 0.0d;
                // Only top-level entries are summed; a subdirectory contributes File.length() of
                // the directory itself, not its contents.
                for (String fileName : file.list()) {
                    cacheSize += fileSizeMb(new File(absolutePath + "/" + fileName));
                }
            }
        } catch (Exception e) {
            // The setText below still runs afterwards and replaces this text with cacheSize as
            // summed before the failure.
            sizeText.setText("Size 0.0 mb");
        }
        // "##.##" keeps at most two decimals, so 12.3456 mb shows as 12.35.
        sizeText.setText(getResources().getString(R.string.size) + " " + new DecimalFormat("##.##").format(cacheSize) + " " + getResources().getString(R.string.mb));
        // The listener receives the size label along with the fragment.
        clearCacheImage.setOnClickListener(new CacheClearListener(this, sizeText));
        // Notifications count as enabled when the key was never stored.
        if (this.prefs.pref.getBoolean(this.prefs.notificationKey, true)) {
            notificationSwitch.setChecked(true);
        } else {
            notificationSwitch.setChecked(false);
        }
        notificationSwitch.setOnCheckedChangeListener(new NotificationSwitchListener(this));
        shareAppText.setOnClickListener(new FirstButtonListener(this));
        rateAppText.setOnClickListener(new SecondButtonListener(this));
        moreAppText.setOnClickListener(new ThirdButtonListener(this));
        aboutUsText.setOnClickListener(new AboutUsClickListener(this));
        privacyPolicyText.setOnClickListener(new PrivacyPolicyClickListener(this));
        languageText.setOnClickListener(new LanguageClickListener(this));
        contactUsText.setOnClickListener(new ContactUsClickListener(this));
        faqText.setOnClickListener(new FaqClickListener(this));
        pointText.setOnClickListener(new EarnPointClickListener(this));
        verificationText.setOnClickListener(new ProfileClickListener(this));
        deleteAccountText.setOnClickListener(new DeleteAccountClickListener(this));
        setHasOptionsMenu(false);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Removes every item already in the menu before the base call, so this screen adds none.
        menu.clear();
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    void loadProfile(String userId) {
        this.progressDialog.show();
        this.progressDialog.setMessage(getResources().getString(R.string.loading));
        this.progressDialog.setCancelable(false);
        if (getActivity() != null) {
            AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
            RequestParams requestParams = new RequestParams();
            // Gson turns the RequestSigner built from the activity into a JSON object, and the
            // method name and user id are then added to it.
            JsonObject payload = (JsonObject) new Gson().toJsonTree(new RequestSigner(getActivity()));
            payload.addProperty("method_name", "profile_status");
            payload.addProperty("user_id", userId);
            // The JSON text is passed through RequestSigner.encodeBase64 and sent as the single
            // "data" form field.
            requestParams.put("data", RequestSigner.encodeBase64(payload.toString()));
            // POSTed to ApiConstants.BASE_URL; AccountStatusResponseHandler receives the reply
            // along with this fragment.
            asyncHttpClient.post(ApiConstants.BASE_URL, requestParams, new AccountStatusResponseHandler(this));
        }
    }

    /**
     * Divides the byte length by 1048576 (1024 × 1024), so 2097152 bytes gives 2.0; a missing file
     * has length 0 and gives 0.0.
     */
    private static double fileSizeMb(File file) {
        return ((double) file.length()) / 1048576.0d;
    }
}
