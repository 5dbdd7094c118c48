/*
 * Shows a single banner at the bottom of its own activity. onCreate adds a full-width layer,
 * creates a banner worker whose listener calls show once onAdLoaded fires, and then starts the
 * load. onDestroy recycles the worker after the superclass teardown.
 */
package com.game.my.comquduoduogamecentermi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

/**
 * 通过 MiMo SDK 在底部展示 BANNER 广告
 */
public class BannerActivity extends Activity {

    /**
     * Log tag written by the banner listener.
     */
    public static final String BANNERTAG ="banner";
    /**
     * Position ID passed to load in onCreate.
     */
    private static final String BANNER_POS_ID = "YOUR_BANNER_POS_ID"; //banner 广告位Id

    /**
     * Assigned in onCreate; used by both the listener and onDestroy.
     */
    IAdWorker mBannerAd;
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Full width and wrap-content height, anchored to the bottom centre.
        FrameLayout layout = new FrameLayout(this);
        FrameLayout.LayoutParams frameLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        frameLayout.gravity= Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        // No layout is ever set, so this layer is the only content the activity shows.
        super.addContentView(layout,frameLayout);

        try {
            mBannerAd = AdWorkerFactory.getAdWorker(this, layout, new MimoAdListener() {
                @Override
                public void onStimulateSuccess() {
                }
                @Override
                public void onAdPresent() {
                    Log.e(BANNERTAG, "onAdPresent");
                }
                @Override
                public void onAdClick() {
                    Log.e(BANNERTAG, "onAdClick");
                }
                // Dismissal and failure are ignored here, so the empty layer stays in place.
                @Override
                public void onAdDismissed() {
                    
                }
                @Override
                public void onAdFailed(String s) {
                   
                }
                @Override
                public void onAdLoaded(int size) {
                   try{
                        mBannerAd.show();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }, AdType.AD_BANNER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {               
            // Only load is called here; the banner appears when the listener's onAdLoaded calls
            // show.
            mBannerAd.load(BANNER_POS_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onDestroy() {

        try{
            // Any Exception from the teardown or from recycle is caught and ignored, so it does
            // not escape onDestroy.
            super.onDestroy();
            mBannerAd.recycle();
        }
        catch (Exception e){

        }
    }
}
