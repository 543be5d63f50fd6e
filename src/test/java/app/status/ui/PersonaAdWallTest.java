/*
 * Robolectric test that picks the persona item in MainActivity's drawer and checks the Ad Wall
 * screen and the offer wall it starts. Before each test StubServer starts, Firebase is initialised
 * through its init provider, and the SDK's static state, the AdSdk and CampaignManager instances
 * and CampaignAd's ads by placement, is reset through reflection so the test starts as a fresh
 * process would; forgetSdk runs again after each test.
 */
package app.status.ui;

import android.content.Intent;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.provider.FirebaseInitProvider;
import com.rewardswin.R;
import com.rewardswin.run.Idle;

import com.example.status.Activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

import ly.persona.sdk.AdSdk;
import ly.persona.sdk.CampaignAd;
import ly.persona.sdk.OfferWallActivity;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonaAdWallTest {

    @Before
    public void startServers() throws Exception {
        StubServer.start();
        // The FirebaseInitProvider is set up under the app's authority so Firebase is initialised
        // before MainActivity is built.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.rewardswin.firebaseinitprovider");
        // a fresh process: the SDK's instance and ads of earlier tests are gone
        forgetSdk();
        ((Map<?, ?>) field(CampaignAd.class, "adsByPlacement").get(null)).clear();
    }

    @After
    public void forgetSdk() throws ReflectiveOperationException {
        // A static field takes null as the owner argument to set, and null as the new value clears
        // the instance.
        field(AdSdk.class, "instance").set(null, null);
        field(Class.forName("ly.persona.sdk.CampaignManager"), "instance").set(null, null);
    }

    private static Field field(Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        // setAccessible lets the test read and write the SDK's private fields.
        field.setAccessible(true);
        return field;
    }

    /** The drawer's persona item: the Ad Wall initialises the SDK, shows the offer wall and loads its campaign. */
    @Test
    public void personaDrawerItemOpensTheAdWallAndItsOfferWall() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.persona, 0);
        // The wait ends only once the campaign for the placement is ready.
        Idle.until(() -> CampaignAd.getInstance("YOUR_PERSONA_PLACEMENT_ID").isReady());
        assertEquals("Ad Wall", activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout_main).getTag());
        Intent started;
        // Started activities come off a queue in order; the loop skips any started before the
        // offer wall, and if none matches, started ends null and the next line fails the test with
        // a NullPointerException.
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (started != null && !OfferWallActivity.class.getName().equals(started.getComponent().getClassName()));
        // The offer key reaches the offer wall as its OfferWallAd extra.
        assertEquals("YOUR_PERSONA_OFFER_KEY", started.getStringExtra("OfferWallAd"));
    }
}
