package com.heytap.msp.mobad.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the ad SDK's stand-in, not of the real SDK: the in-memory stock of ads that the
 * stand-in serves, by position id. It holds no ads of its own; a test stocks them. A position id
 * with nothing stocked, or an ad made while the SDK is not running, gets no fill, as offline.
 */
public final class AdStock {
    public static final int NO_FILL = 1001;
    private static final Map<String, List<Ad>> ads = new HashMap<>();

    public static void put(String posId, Ad ad) {
        if (!ads.containsKey(posId)) {
            ads.put(posId, new ArrayList<Ad>());
        }
        ads.get(posId).add(ad);
    }

    public static void clear() {
        ads.clear();
    }

    public static List<Ad> fill(boolean inited, String posId) {
        List<Ad> stocked = ads.get(posId);
        return inited && stocked != null ? stocked : Collections.<Ad>emptyList();
    }

    /** Every callback of the stand-in reaches the app later, on the main looper. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /**
     * One stocked ad, served as banner, interstitial, splash or reward video. It records what the
     * app reports: the view shown, the view clicked, and its release.
     */
    public static class Ad implements INativeAdData, INativeAdvanceData {
        private final String title;
        private final String desc;
        private final int interactionType;
        private final String clickBnText;
        private final String imgUrl;
        private final String iconUrl;
        private final String logoUrl;
        private INativeAdvanceInteractListener interactListener;
        public View shownOn;
        public View clickedOn;
        public boolean released;

        public Ad(String title, String desc, int interactionType, String clickBnText,
                  String imgUrl, String iconUrl, String logoUrl) {
            this.title = title;
            this.desc = desc;
            this.interactionType = interactionType;
            this.clickBnText = clickBnText;
            this.imgUrl = imgUrl;
            this.iconUrl = iconUrl;
            this.logoUrl = logoUrl;
        }

        private static INativeAdFile file(final String url) {
            return url == null ? null : new INativeAdFile() {
                @Override
                public String getUrl() {
                    return url;
                }
            };
        }

        private static List<INativeAdFile> files(String url) {
            return url == null ? null : Collections.singletonList(file(url));
        }

        @Override
        public boolean isAdValid() {
            return !released;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getDesc() {
            return desc;
        }

        @Override
        public int getInteractionType() {
            return interactionType;
        }

        @Override
        public String getClickBnText() {
            return clickBnText;
        }

        @Override
        public List<INativeAdFile> getImgFiles() {
            return files(imgUrl);
        }

        @Override
        public List<INativeAdFile> getIconFiles() {
            return files(iconUrl);
        }

        @Override
        public INativeAdFile getLogoFile() {
            return file(logoUrl);
        }

        @Override
        public void onAdShow(View view) {
            shownOn = view;
        }

        @Override
        public void onAdClick(View view) {
            clickedOn = view;
        }

        @Override
        public void setInteractListener(INativeAdvanceInteractListener listener) {
            interactListener = listener;
        }

        @Override
        public void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews) {
            for (View view : clickViews) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickedOn = v;
                        interactListener.onClick();
                    }
                });
            }
            post(new Runnable() {
                @Override
                public void run() {
                    shownOn = container;
                    interactListener.onShow();
                }
            });
        }

        @Override
        public void release() {
            released = true;
        }
    }
}
