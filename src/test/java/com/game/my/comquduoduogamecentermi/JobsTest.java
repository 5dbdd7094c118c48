/*
 * Runs each job as a JUnit test on Robolectric against the activity Android would launch. launch()
 * resolves that activity from the package's launch intent and drives it through setup. The tests
 * then read the content view's children by index through layer(), send back keys with back(), and
 * call the activity's ad methods. Layer 0 is the game and later indexes are the layers the
 * activity adds; the interstitial is checked by counting the decor view's children instead.
 */
package com.game.my.comquduoduogamecentermi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The jobs of shared/JOBS.md, one test each, on the app as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * The application Robolectric builds for each test; granting permissions on it before launch
     * changes what the activity asks for.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the app through the package's launcher intent, as Android does. */
    private ActivityController<? extends AppActivity> launch() throws Exception {
        // Needs a launcher activity in the manifest, and its class must extend AppActivity or
        // asSubclass throws ClassCastException.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> launcher = Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, so its startup
        // work has run before any assertion.
        return Robolectric.buildActivity(launcher.asSubclass(AppActivity.class), intent).setup();
    }

    /** The i-th view in the activity's content: 0 is the game, then the layers it adds. */
    private static ViewGroup layer(Activity activity, int i) {
        // getChildAt returns null past the last child, so a layer that was never added shows up as
        // a NullPointerException in the caller.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(i);
    }

    private static void assertBottomBanner(ViewGroup layer) {
        // Reads the layer's own FrameLayout params, so the layer must sit in the content
        // FrameLayout; one child means exactly one banner inside it.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) layer.getLayoutParams()).gravity);
        assertEquals(1, layer.getChildCount());
    }

    private static void back(Activity activity) {
        // Both down and up are sent, so back handling is reached whichever edge the activity acts
        // on.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void startAsksForPermissionsAndPutsUpTheSplashLayer() throws Exception {
        AppActivity activity = launch().get();
        // assertArrayEquals compares by position, so the request must list the permissions in this
        // order.
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, layer(activity, 1).getLayoutParams().height);
    }

    @Test
    public void startAsksNothingWhenAllIsGranted() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        // getLastRequestedPermission is null only when the activity made no request at all.
        assertNull(shadowOf(launch().get()).getLastRequestedPermission());
    }

    @Test
    public void splashAdShowsAndHoldsTheBackKey() throws Exception {
        AppActivity activity = launch().get();
        assertEquals(1, layer(activity, 1).getChildCount());
        assertEquals("开屏广告启动", ShadowToast.getTextOfLatestToast());
        // While the splash ad is up the back key is held, so the activity keeps running.
        back(activity);
        assertFalse(activity.isFinishing());

        // test() adds a second layer, at index 2, holding one more ad.
        activity.test();
        assertEquals(1, layer(activity, 2).getChildCount());
    }

    @Test
    public void backGoesThroughOnceTheSplashAdIsDismissed() throws Exception {
        AppActivity activity = launch().get();
        // Clicking the ad view dismisses it, and only then does back finish the activity.
        layer(activity, 1).getChildAt(0).performClick();
        back(activity);
        assertTrue(activity.isFinishing());

        // A fresh launch repeats the check for the layer that test() adds.
        activity = launch().get();
        activity.test();
        layer(activity, 2).getChildAt(0).performClick();
        back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerAdsShowAtTheBottom() throws Exception {
        AppActivity activity = launch().get();
        activity.showBannerAd();
        // showBannerAd starts another activity; resolveActivity confirms the intent matches a
        // declared activity before that activity is built from it.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(app.getPackageManager().resolveActivity(started, 0));
        assertBottomBanner(layer(Robolectric.buildActivity(BannerActivity.class, started).setup().get(), 0));

        // requestBannerAd puts the banner in this activity's layer 2 instead.
        activity.requestBannerAd();
        assertBottomBanner(layer(activity, 2));
    }

    @Test
    public void interstitialAdGoesOnTheDecorView() throws Exception {
        AppActivity activity = launch().get();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Counted after launch, so the difference is only the interstitial's view.
        int before = decor.getChildCount();
        activity.ShowInterAd();
        assertEquals(before + 1, decor.getChildCount());
    }

    @Test
    public void destroyRecyclesEachAd() throws Exception {
        ActivityController<? extends AppActivity> controller = launch();
        AppActivity activity = controller.get();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int before = decor.getChildCount();
        activity.requestBannerAd();
        activity.ShowInterAd();
        // onDestroy must remove every ad view, emptying both layers and returning the decor view
        // to its earlier count.
        controller.destroy();
        assertEquals(0, layer(activity, 1).getChildCount());
        assertEquals(0, layer(activity, 2).getChildCount());
        assertEquals(before, decor.getChildCount());

        // Built without an intent, so the banner activity must also start and clean up on a plain
        // launch.
        ActivityController<BannerActivity> banner = Robolectric.buildActivity(BannerActivity.class).setup();
        banner.destroy();
        assertEquals(0, layer(banner.get(), 0).getChildCount());
    }
}
