// Stand-in for the ad SDK, which can't be had here: an ad is a plain placeholder, one solid colour
// per type with a word naming it, made without any network.
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

public class AdWorkerFactory {

    /** Splash, banner and interstitial, in AdType's order. */
    private static final int[] COLORS = {0xFF1565C0, 0xFFBF360C, 0xFF2E7D32};

    public static IAdWorker getAdWorker(final Context context, final ViewGroup container,
            final MimoAdListener listener, final AdType type) throws Exception {
        return new IAdWorker() {
            private TextView ad;

            @Override
            public void load(String positionId) {
                ad = new TextView(context);
                ad.setText(type.name().substring(3) + " AD");
                ad.setGravity(Gravity.CENTER);
                ad.setTextColor(Color.WHITE);
                ad.setBackgroundColor(COLORS[type.ordinal()]);
                // A banner is a strip; the other types fill their container.
                int height = type == AdType.AD_BANNER
                        ? (int) (50 * context.getResources().getDisplayMetrics().density)
                        : ViewGroup.LayoutParams.MATCH_PARENT;
                ad.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                ad.setOnClickListener(v -> {
                    listener.onAdClick();
                    recycle();
                    listener.onAdDismissed();
                });
                listener.onAdLoaded(1);
            }

            @Override
            public void show() {
                if (ad == null) {
                    throw new IllegalStateException("no ad loaded");
                }
                if (ad.getParent() == null) {
                    container.addView(ad);
                    listener.onAdPresent();
                }
            }

            @Override
            public void loadAndShow(String positionId) {
                load(positionId);
                show();
            }

            @Override
            public void recycle() {
                if (ad != null) {
                    container.removeView(ad);
                    ad = null;
                }
            }
        };
    }
}
