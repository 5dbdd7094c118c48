/*
 * Extends the Unity player activity to place ads from the IAdWorker library over the game: a
 * full-screen splash layer at startup, a bottom banner strip, and an interstitial drawn on the
 * window's decor view. onCreate requests runtime permissions and then posts a message, so mHandler
 * calls requestSplaghAd. Each request method builds a worker through AdWorkerFactory and then
 * starts a load; the worker's listener calls show from onAdLoaded. Workers are kept in fields so
 * onDestroy can recycle them. mContainer links the splash layer to dispatchKeyEvent, which
 * swallows Back while that layer is visible.
 */
package com.game.my.comquduoduogamecentermi;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.unity3d.player.UnityPlayerActivity;
import com.xiaomi.ad.common.pojo.AdType;

public class AppActivity extends UnityPlayerActivity {

    /**
     * Log tags written by the listener of each ad kind.
     */
    public static String BANNERTAG ="banner";
    public static String INTERTAG="inter";
    public static String SPLASHTAG= "splash";

    /**
     * Ad position IDs passed to the workers' load or loadAndShow calls, one per ad kind.
     */
    private static final String BANNER_POS_ID = "YOUR_BANNER_POS_ID"; //banner 广告位Id
    private static final String INTER_POS_ID = "YOUR_INTER_POS_ID";//插屏 广告位Id
    private static final String SPLASH_ID = "YOUR_SPLASH_POS_ID"; //开屏 广告位Id
    /**
     * Set in onCreate to the most recently created instance, so it can be reached without holding
     * a reference.
     */
    static AppActivity activity;

    /**
     * Held in fields so the listeners can call show on them and onDestroy can recycle them; each
     * stays null until its request method has run.
     */
    IAdWorker mBannerAd;
    IAdWorker mSplaghAD;
    IAdWorker mInterAd;

    private ViewGroup mContainer;//开屏广告的载体
    /**
     * Message codes that mHandler switches on; the values only need to differ from each other.
     */
    private static final int  MSG_SHOW_SPLASH_AD =  113 ;
    private static final int  MSG_SHOW_BANNER_AD =  114 ;
    /**
     * Created during construction on the main thread and bound to its looper, so the ad layers are
     * added to the view tree on the UI thread.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_SHOW_SPLASH_AD:
                    try{
                        requestSplaghAd();
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                    // This is the last case, so falling out of the switch ends it without a break.
                    case MSG_SHOW_BANNER_AD:
                        try {
                            requestBannerAd();
                        } catch (Exception e) {
                        }
                }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
       activity = this;
       // Runtime permissions exist only from API 23. If any of the three is missing, all three are
       // requested together with request code 0. The splash starts right after without waiting for
       // the user's answer.
       if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){ //Android   6.0 以上动态请求权限
           if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED|| ContextCompat.checkSelfPermission(AppActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED|| ContextCompat.checkSelfPermission(AppActivity.this, Manifest.permission.INTERNET)!= PackageManager.PERMISSION_GRANTED) {
               //未授权时请求权限
               ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE,Manifest.permission.INTERNET}, 0);
           }
       }

        // Posting instead of calling directly means the splash layer is added only after onCreate
        // has returned.
        showSplaghAd();
    }


    public void showSplaghAd(){
        Message msg = Message.obtain();
        msg.what = MSG_SHOW_SPLASH_AD;
        mHandler.sendMessage(msg);
    }


    /**
     * Adds a new full-screen layer over the Unity view on every call. The ad
     * is shown from onAdLoaded, after load(SPLASH_ID) completes.
     */
    public void requestSplaghAd() throws Exception {
        FrameLayout layoutSplash = new FrameLayout(this);
        FrameLayout.LayoutParams frameSplashLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        // super.addContentView stacks this layer above the existing Unity content instead of
        // replacing it.
        super.addContentView(layoutSplash,frameSplashLayout);

        // dispatchKeyEvent reads this field's visibility, so it must point at the newest splash
        // layer.
        mContainer = layoutSplash;
        try {
            mSplaghAD = AdWorkerFactory.getAdWorker(this, mContainer, new MimoAdListener() {
                @Override
                public void onStimulateSuccess() {
                }

                @Override
                public void onAdPresent() {
                    Log.d(SPLASHTAG, "onAdPresent");
                }

                @Override
                public void onAdClick() {
                    Log.d(SPLASHTAG, "onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.d(SPLASHTAG, "onAdDismissed");
                    // Hiding the layer uncovers the game and stops dispatchKeyEvent from
                    // swallowing Back.
                    layoutSplash.setVisibility(View.GONE);
                }

                @Override
                public void onAdFailed(String s) {
                    Log.e(SPLASHTAG, "ad fail message : " + s);
                    layoutSplash.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded(int size) {
                    try {
                        mSplaghAD.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, AdType.AD_SPLASH);
        } catch (Exception e) {
            e.printStackTrace();
            // If the worker cannot be created, the layer is hidden so it does not cover the game.
            mContainer.setVisibility(View.GONE);
        }
        try {
            mSplaghAD.load(SPLASH_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The toast appears on every request, whether or not creation or loading succeeded.
        Toast.makeText(this,"开屏广告启动",Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event){
        // Back is consumed while the splash layer is visible. Any other key, or Back once the
        // layer is GONE, goes on to the Unity player.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && View.VISIBLE == mContainer.getVisibility()) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Opens BannerActivity, which loads its own banner in a separate screen, instead of adding a
     * layer to this activity.
     */
    public void showBannerAd(){
        Intent intent = new Intent(this,BannerActivity.class);
        startActivity(intent);

    }

    /**
     * Full width and wrap-content height, pinned to the bottom centre over the game view.
     */
    public void requestBannerAd() throws Exception{
        FrameLayout layout = new FrameLayout(this);
        FrameLayout.LayoutParams frameLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        frameLayout.gravity= Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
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
                @Override
                public void onAdDismissed() {
                    Log.e(BANNERTAG, "onAdDismissed");
                }
                @Override
                public void onAdFailed(String s) {
                    Log.e(BANNERTAG, "onAdFailed");
                }
                @Override
                public void onAdLoaded(int size) {
                    Log.e(BANNERTAG, "onAdLoaded");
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
            // loadAndShow is tried first. If it throws, a plain load follows, and the listener's
            // onAdLoaded then calls show.
            mBannerAd.loadAndShow(BANNER_POS_ID);
        } catch (Exception e) {
            mBannerAd.load(BANNER_POS_ID);
        }
    }

    @Override
    protected void onDestroy() {
        try{
            // super.onDestroy runs before the workers are recycled. An exception at any step is
            // caught, which skips the recycle calls that come after it.
            super.onDestroy();
            if (mBannerAd != null) {
                mBannerAd.recycle();
            }
            if (mInterAd != null) {
                mInterAd.recycle();
            }
            if (mSplaghAD != null) {
                mSplaghAD.recycle();
            }
            
        }catch (Exception e){

        }
        
    }
    
    
    /**
     * Recycles any earlier interstitial worker before creating a new one, so repeated calls keep
     * only one worker. The ad draws on the window's decor view rather than on a layer added here,
     * so there is nothing to hide afterwards. Unlike the other request methods, an exception from
     * the final load reaches the caller.
     */
    public void ShowInterAd() throws Exception{
        try {
            if (mInterAd != null) {
                mInterAd.recycle();
            }
            mInterAd = AdWorkerFactory.getAdWorker(this, (ViewGroup) this.getWindow().getDecorView(), new MimoAdListener() {
                @Override
                public void onStimulateSuccess() {
                }
                @Override
                public void onAdPresent() {
                    Log.e(INTERTAG, "onAdPresent");
                }
                @Override
                public void onAdClick() {
                    Log.e(INTERTAG, "onAdClick");
                }
                @Override
                public void onAdDismissed() {
                    Log.e(INTERTAG, "onAdDismissed");
                }
                @Override
                public void onAdFailed(String s) {
                    Log.e(INTERTAG, "onAdFailed");
                }
                @Override
                public void onAdLoaded(int size) {
                    Log.e(INTERTAG, "ad  ");
                    try{
                    mInterAd.show();
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                   
                }
            }, AdType.AD_INTERSTITIAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mInterAd.load(INTER_POS_ID); 
    }
    
    /**
     * Builds a splash layer the same way as requestSplaghAd, but calls loadAndShow inside the same
     * try. A failure in either creation or loading therefore hides the layer. Its onAdLoaded is
     * empty, so the listener makes no show call.
     */
    public void test(){
        FrameLayout layoutSplash = new FrameLayout(this);
        FrameLayout.LayoutParams frameSplashLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        super.addContentView(layoutSplash,frameSplashLayout);

        mContainer = layoutSplash;
        try {
            mSplaghAD = AdWorkerFactory.getAdWorker(this, mContainer, new MimoAdListener() {
                @Override
                public void onStimulateSuccess() {
                }

                @Override
                public void onAdPresent() {
                    Log.d(SPLASHTAG, "onAdPresent");
                }

                @Override
                public void onAdClick() {
                    Log.d(SPLASHTAG, "onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.d(SPLASHTAG, "onAdDismissed");
                    layoutSplash.setVisibility(View.GONE);
                }

                @Override
                public void onAdFailed(String s) {
                    Log.e(SPLASHTAG, "ad fail message : " + s);
                    layoutSplash.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded(int size) {

                }
            }, AdType.AD_SPLASH);
            mSplaghAD.loadAndShow(SPLASH_ID);
        } catch (Exception e) {
            e.printStackTrace();
            mContainer.setVisibility(View.GONE);
        }
    }
  
   
}
