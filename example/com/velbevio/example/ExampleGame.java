/*
 * Runs a game Activity under Robolectric. onCreate builds a vertical screen with one top layout
 * and seven place layouts, points the AdsConductor place ids and AdsSettings fields at them, then
 * creates the AdsManager and shows the top ads. The play test builds the activity, drains the main
 * looper, prints the settings, and dismisses the latest alert dialog, if there is one, with its
 * negative button. It then prints what each layout holds through describe. Last, it presses back
 * up to two times, going from the exit interstitial to appExit.
 */
package com.velbevio.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velbevio.ads_manager.AdsManager;
import com.velbevio.ads_manager.AdsSettings;
import com.velbevio.ads_manager.AdsTopInit;
import com.velbevio.conductor.AdsConductor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The example: a game's screen with the seven ad places and a top banner, played under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {
    /** The game's Activity. */
    public static class GameActivity extends Activity {
        /**
         * Kept outside 101..107 so that findViewById tells the top layout apart from the seven
         * places.
         */
        static final int TOP_LAYOUT = 200;
        AdsManager adsManager;
        /**
         * False until the first back press, so the first press shows the exit interstitial and the
         * second calls appExit.
         */
        private boolean exitAsked;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout screen = new LinearLayout(this);
            screen.setOrientation(LinearLayout.VERTICAL);
            // Ids 101 to 107 give seven empty places, and the AdsConductor assignments below must
            // use these same ids.
            for (int id = 101; id <= 107; id++) {
                LinearLayout place = new LinearLayout(this);
                place.setId(id);
                screen.addView(place);
            }
            LinearLayout top = new LinearLayout(this);
            top.setId(TOP_LAYOUT);
            // Index 0 puts the top layout above the seven places, which were added before it.
            screen.addView(top, 0);
            setContentView(screen);

            // These statics and the AdsSettings fields are assigned before the AdsManager and
            // AdsTopInit are built below.
            AdsConductor.conductor_ads_place_1_layout = 101;
            AdsConductor.conductor_ads_place_2_layout = 102;
            AdsConductor.conductor_ads_place_3_layout = 103;
            AdsConductor.conductor_ads_place_4_layout = 104;
            AdsConductor.conductor_ads_place_5_layout = 105;
            AdsConductor.conductor_ads_place_6_layout = 106;
            AdsConductor.conductor_ads_place_7_layout = 107;
            AdsSettings.AdsAppID = "example_game";
            AdsSettings.AdsVersion = "1";
            // The system property ads.webservice replaces the default, so a run can point at
            // another webservice with no code change; the array has one entry.
            AdsSettings.AppUpgradeURLs = new String[] {System.getProperty("ads.webservice", "http://127.0.0.1:8765/ads")};
            AdsSettings.PUBLISH_PLACEMENT_ID_INMOBI = "1000000000001";
            AdsSettings.ADS_EXIT_INTERSTITIAL = AdsSettings.AdsVendor_AdView;

            adsManager = new AdsManager(this);
            new AdsTopInit(this).showTopAds(this, TOP_LAYOUT, null, false);
        }

        @Override
        public void onBackPressed() {
            if (!exitAsked) {
                exitAsked = true;
                adsManager.showExitInstlAds();
            } else {
                adsManager.appExit();
            }
        }
    }

    @Test
    public void play() {
        // setup() takes the activity through create, start and resume, so onCreate has already run
        // here.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Runs the tasks posted to the main looper during setup, so their effects are visible
        // before anything is printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Market name: " + AdsSettings.AppPublishMarketName);
        System.out.println("Settings applied: banner mask " + AdsSettings.ADS_PUBLISH_ENABLE_BANNER_ADS
                + ", top mask " + AdsSettings.ADS_PUBLISH_ENABLE_TOP_ADS + ", InMobi account " + AdsSettings.PUBLISH_ID_INMOBI
                + ", GDT on " + AdsSettings.ADS_GDT_TURN_ON + ", ads delay days " + AdsSettings.AppAdsDelayDays);
        // Null when no alert dialog has been shown; otherwise pressing its negative button
        // dismisses it.
        AlertDialog upgrade = ShadowAlertDialog.getLatestAlertDialog();
        if (upgrade != null) {
            System.out.println("Upgrade dialog: " + shadowOf(upgrade).getMessage() + " -> Later");
            upgrade.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        }
        for (int id = 101; id <= 107; id++) {
            System.out.println("Place " + (id - 100) + ": " + describe(game.findViewById(id)));
        }
        System.out.println("Top layout: " + describe(game.findViewById(GameActivity.TOP_LAYOUT)));
        // Stops early once the activity is finishing. For example, press 1 sets exitAsked and
        // shows the exit interstitial, and press 2 calls appExit.
        for (int back = 1; back <= 2 && !game.isFinishing(); back++) {
            game.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Back " + back + ": activity " + (game.isFinishing() ? "finished" : "still running"));
        }
    }

    /**
     * Lists the child class names, recursing into nested groups in brackets; for example, a
     * FrameLayout holding a TextView gives "FrameLayout [TextView]", and a layout with no children
     * gives "nothing".
     */
    private static String describe(ViewGroup layout) {
        StringBuilder views = new StringBuilder();
        for (int i = 0; i < layout.getChildCount(); i++) {
            views.append(i > 0 ? ", " : "").append(layout.getChildAt(i).getClass().getSimpleName());
            if (layout.getChildAt(i) instanceof ViewGroup) {
                views.append(" [").append(describe((ViewGroup) layout.getChildAt(i))).append("]");
            }
        }
        return views.length() == 0 ? "nothing" : views.toString();
    }
}
