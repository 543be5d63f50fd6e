/*
 * Walks the app's first-run path under Robolectric with native graphics. Each screen is started
 * from the intent the previous one fired and given time to settle. Its visible text is then
 * printed and its window is drawn to a PNG. The path starts from the manifest's launcher activity,
 * goes through welcome, language, splash and login, and ends with MainActivity after the demo
 * login. Each screen's started-activity intent is awaited with Idle.until, so a step that never
 * navigates fails after 10 s.
 */
package com.rewardswin.run;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rewardswin.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertNotNull;

/**
 * The start: the stand-in servers, then the manifest's launcher activity and the path a new user
 * takes through it (WelcomeActivity, Language, SplashScreen, Login, and after the demo user's login
 * MainActivity's home). Prints the text each screen shows and saves a PNG of each in the folder of
 * system property "screens" (default target/screens). Run by Main, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    @Test
    public void launch() throws Exception {
        // start() returns what is printed here, so the log shows where the stub server is
        // listening.
        System.out.println("stand-in servers at " + stubs.server.StubServer.start());
        // what the platform does at process start for the manifest's providers: FirebaseApp comes up
        Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider.class, "com.rewardswin.firebaseinitprovider");
        android.content.Context context = RuntimeEnvironment.getApplication();
        // This resolves to null when the manifest declares no launcher activity, which the
        // assertion below reports.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("the manifest has no launcher activity in the build yet (WelcomeActivity is still excluded)", intent);
        Activity welcome = start(intent, "welcome");
        // a new user: skip the slides, choose the first language, go on to the splash screen and Login
        welcome.findViewById(R.id.textView_skip).performClick();
        Activity language = start(next(welcome), "language");
        RecyclerView languages = language.findViewById(R.id.recyclerView_language);
        // The first language row is chosen by clicking its layout inside row 0.
        languages.getChildAt(0).findViewById(R.id.relativeLayout_language_adapter).performClick();
        language.findViewById(R.id.button_continue_language).performClick();
        Activity splash = start(next(language), "splash");
        // Moves the main looper's clock on 2 s so that work the splash screen has scheduled, such
        // as starting Login, can run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Activity login = start(next(splash), "login");
        // the demo user of stubs/data/api.json logs in
        ((EditText) login.findViewById(R.id.editText_email_login)).setText("asha@example.com");
        ((EditText) login.findViewById(R.id.editText_password_login)).setText("asha123");
        // After a successful login, the screen starts MainActivity, which next() waits for.
        login.findViewById(R.id.button_login).performClick();
        start(next(login), "main");
    }

    /** The next activity that a screen started, waiting for the stand-in server's answer. */
    private static Intent next(Activity from) {
        Intent[] started = new Intent[1];
        // The assignment inside the lambda keeps the intent that ended the wait, because each
        // getNextStartedActivity call consumes one intent.
        Idle.until(() -> (started[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    private static Activity start(Intent intent, String name) throws Exception {
        // The class is loaded by name from the intent's component, so any activity the app starts
        // can be built.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // About 1.5 s of wall-clock idling in 50 ms steps lets asynchronous loads land before the
        // screen is captured.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        show(activity, name);
        return activity;
    }

    static void show(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getName());
        printText(decor);
        // The bitmap takes the decor's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The folder comes from the "screens" system property and is made absolute so the printed
        // path is unambiguous.
        File dir = new File(System.getProperty("screens", "target/screens")).getAbsoluteFile();
        // Missing parent folders are created; the result is not checked, and a failure surfaces
        // when the file is opened.
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to " + file);
    }

    private static void printText(View view) {
        // A view that is not visible is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Only non-empty text is printed, indented under the screen's name.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printText(((ViewGroup) view).getChildAt(i));
        }
    }
}
