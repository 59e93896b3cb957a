/*
 * Shows three kinds of ads from the heytap mobad SDK through one shared instance: a native banner
 * placed on the game view, a native interstitial shown in a dialog that cannot be cancelled, and a
 * rewarded video whose result goes back to the JavaScript side through SDKWrapper.callJsSuccess.
 * The banner needs initBanner to inflate its views, then loadBannerAd to create the loader, then
 * refreshBannerAd to send the request; a successful load stores nativeAdData and renderBannerAd
 * attaches bannerView. loadInsertAd removes the banner before its request, and the interstitial's
 * close icon requests a new banner when SDKWrapper.bannershow is set. The rewarded video is
 * requested again after close, play error and landing-page events.
 */
package com.app.ads.nearme.gamecenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.SDKWrapper;

/**
 * Also serves as the click listener for the banner's close icon, download button and body
 * container; onClick tells them apart by view id.
 */
public class AdManager implements View.OnClickListener {
    /**
     * Created eagerly when the class loads; every field below is shared state, changed by SDK
     * callbacks and view listeners alike.
     */
    private static AdManager instance = new AdManager();
    /**
     * Created by loadBannerAd; refreshBannerAd does nothing while this is still null.
     */
    public NativeAd bannerAd;
    /**
     * Inflated once by initBanner and reused for every banner ad; renderBannerAd and hideBanner
     * add and remove this same view.
     */
    private View bannerView;
    /**
     * Holds the loader from the most recent loadInsertAd; the interstitial's click and close
     * handlers destroy whichever loader this field holds when they run.
     */
    private NativeAdvanceAd nativeAdvanceAd;
    /**
     * Replaced by a new Dialog on every renderInsertAd call.
     */
    private Dialog dialog;
    /**
     * The most recent banner data. hideBanner treats non-null as a sign that a banner was loaded,
     * and onClick reports clicks against it.
     */
    private INativeAdData nativeAdData;

    /**
     * The banner's child views, looked up by initBanner and filled by renderBannerAd.
     */
    private FrameLayout childContainer;
    private ImageView iconView;
    private ImageView logoView;
    private TextView titleView;
    private TextView descView;
    private Button downloadButton;
    /**
     * Set by setActivity or initBanner; used for Glide, banner creation, reward video reloads and
     * toasts.
     */
    private Activity activity;
    private RewardVideoAd rewardVideoAd;

    private AdManager() {
    }

    public static AdManager getInstance() {
        return instance;
    }

    /**
     * Builds a new full-height dialog for one interstitial ad, fills it from the ad data and hands
     * the click views to the SDK. The close icon and an ad click both release the data, destroy
     * the loader and dismiss the dialog.
     */
    private void renderInsertAd(Context context, INativeAdvanceData iNativeAdvanceData) {
        dialog = new Dialog(context, R.style.FullHeightDialog);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.native_insert_ad_layout);
        TextView nativeInsertAdTitle = dialog.findViewById(R.id.native_insert_ad_title);
        TextView nativeInsertAdDesc = dialog.findViewById(R.id.native_insert_ad_desc);
        ImageView nativeInsertAdImage = dialog.findViewById(R.id.native_insert_ad_img);
        ImageView nativeInsertAdLogo = dialog.findViewById(R.id.native_insert_ad_logo);
        ImageView nativeInsertCloseIconImg = dialog.findViewById(R.id.native_insert_close_icon_img);
        Button nativeInsertAdType = dialog.findViewById(R.id.native_insert_ad_type);
        NativeAdvanceContainer nativeInsertAdRoot = dialog.findViewById(R.id.native_insert_ad_root);
        // The dialog is shown only inside this branch. For null or invalid data, or data with no
        // image, it is built but never shown.
        if (iNativeAdvanceData != null && iNativeAdvanceData.isAdValid()) {
            // 素材校验，避免视图层出现问题
            if (iNativeAdvanceData.getImgFiles() == null || iNativeAdvanceData.getImgFiles().size() <= 0) {
                Log.w("AdManager", "renderNativeAdvance: 插屏图片是空的=====");
                return;
            } else {
                // Only the first image file is used, even when the ad supplies more than one.
                INativeAdFile iNativeAdFile = iNativeAdvanceData.getImgFiles().get(0);
                Glide
                        .with(context)
                        .load(iNativeAdFile.getUrl())
                        .into(nativeInsertAdImage);
            }
            // The logo is optional; without it the logo view keeps its layout default.
            if (iNativeAdvanceData.getLogoFile() != null) {
                Glide
                        .with(context)
                        .load(iNativeAdvanceData.getLogoFile().getUrl())
                        .into(nativeInsertAdLogo);
            }
            nativeInsertAdTitle.setText(iNativeAdvanceData.getTitle());
            nativeInsertAdDesc.setText(iNativeAdvanceData.getDesc());
            nativeInsertAdType.setText(iNativeAdvanceData.getClickBnText());
            // A click tears down the ad just like the close icon does, but it does not request a
            // new banner. An error only dismisses the dialog and logs the code and message.
            iNativeAdvanceData.setInteractListener(new INativeAdvanceInteractListener() {
                @Override
                public void onShow() {
                }

                @Override
                public void onClick() {
                    iNativeAdvanceData.release();
                    nativeAdvanceAd.destroyAd();
                    dialog.dismiss();
                }

                @Override
                public void onError(int i, String s) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Log.w("AdManager", "onError: iNativeAdvanceData: " + i + s);
                }
            });
            // These four views become the ad's click targets. The close icon is left out so its
            // own listener handles it without counting as an ad click.
            List<View> clickViews = new ArrayList<>();
            clickViews.add(nativeInsertAdType);
            clickViews.add(nativeInsertAdImage);
            clickViews.add(nativeInsertAdTitle);
            clickViews.add(nativeInsertAdDesc);
            iNativeAdvanceData.bindToView(context, nativeInsertAdRoot, clickViews);
            // The banner was removed by loadInsertAd, so it is requested again here when
            // SDKWrapper.bannershow is still set.
            nativeInsertCloseIconImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iNativeAdvanceData.release();
                    nativeAdvanceAd.destroyAd();
                    dialog.dismiss();
                    if (SDKWrapper.bannershow) {
                        refreshBannerAd();
                    }
                }
            });
            dialog.show();
        }
    }

    //渲染banner广告
    private void renderBannerAd() {
        // Renders only valid data. Apart from the logo, all of the work below runs only when at
        // least one icon file exists, so data without icons never puts the banner on screen.
        if (nativeAdData != null && nativeAdData.isAdValid()) {
            // 素材校验，避免视图层出现问题
            if (nativeAdData.getLogoFile() != null) {
                Glide
                        .with(activity)
                        .load(nativeAdData.getLogoFile().getUrl())
                        .into(logoView);
            }
            if (nativeAdData.getIconFiles() != null && nativeAdData.getIconFiles().size() > 0) {
                Glide
                        .with(activity)
                        .load(nativeAdData.getIconFiles().get(0).getUrl())
                        .into(iconView);
                // The interaction type picks the button label: types 0 and 2 show "立即下载" (download
                // now), and 1, 3, 4 and 5 show "立即查看" (view now). Any other value leaves whatever
                // label the button already had.
                switch (nativeAdData.getInteractionType()) {
                    case 0:
                        downloadButton.setText("立即下载");
                        break;
                    case 1:
                        downloadButton.setText("立即查看");
                        break;
                    case 2:
                        downloadButton.setText("立即下载");
                        break;
                    case 3:
                        downloadButton.setText("立即查看");
                        break;
                    case 4:
                        downloadButton.setText("立即查看");
                        break;
                    case 5:
                        downloadButton.setText("立即查看");
                    default:
                        break;
                }
                // Null title or description becomes an empty string, so text from a previous
                // banner does not remain.
                titleView.setText(nativeAdData.getTitle() != null ? nativeAdData.getTitle() : "");
                descView.setText(nativeAdData.getDesc() != null ? nativeAdData.getDesc() : "");
                // The view is attached before onAdShow reports the impression, so the report
                // refers to a view that is on screen.
                // A banner that is already shown is removed first, so it is replaced, not added twice.
                SDKWrapper.getInstance().getGameView().removeView(bannerView);
                SDKWrapper.getInstance().getGameView().addView(bannerView);
                nativeAdData.onAdShow(bannerView);
            }
        }
    }

    /**
     * Lets callers supply the activity used by banner creation and reward-video reloads without
     * inflating the banner views.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    //加载插屏广告，
    public void loadInsertAd(final Context context) {
        // The banner comes off screen before the request. It is requested again only from the
        // interstitial's close icon handler.
        hideBanner();
        // Each call makes a new loader and overwrites nativeAdvanceAd, so the handlers of an
        // earlier dialog act on the newest loader.
        nativeAdvanceAd = new NativeAdvanceAd(context, "YOUR_NATIVE_ADVANCE_POS_ID", new INativeAdvanceLoadListener() {
            @Override
            public void onAdSuccess(List<INativeAdvanceData> list) {
                // Only the first ad in the list is rendered. An empty or null list is only logged.
                if (list != null && list.size() > 0) {
                    renderInsertAd(context, list.get(0));
                    Log.w("AdManager", "onAdSuccess: 原生广告展示=====");
                } else {
                    Log.w("AdManager", "onAdSuccess: list is null or list size is 0");
                }
            }

            @Override
            public void onAdFailed(int i, String s) {
                // A failed request is only logged, so nothing is shown and the banner stays
                // hidden.
                Log.w("AdManager", "onAdFailed: NativeAdvanceAd:原生广告展示失败 " + i + s);
            }
        });
        nativeAdvanceAd.loadAd();
    }

    // banner广告
    public void loadBannerAd() {
        // Creates the loader but sends no request; refreshBannerAd's loadAd starts it. The
        // activity must already be set through initBanner or setActivity.
        bannerAd = new NativeAd(activity, "YOUR_BANNER_POS_ID", new INativeAdListener() {
            @Override
            public void onAdError(NativeAdError adError, INativeAdData iNativeAdData) {
                // Both error callbacks only log, so the current banner, or its absence, stays as
                // it is.
                Log.w("banner", "onAdError: " + adError.code + "--" + adError.msg);
            }

            @Override
            public void onAdFailed(NativeAdError adError) {
                Log.w("banner", "onAdFailed: " + adError.code + "--" + adError.msg);
            }

            @Override
            public void onAdSuccess(List<INativeAdData> list) {
                // The first ad is stored in the field, and renderBannerAd reads it from there. An
                // empty or null list changes nothing.
                if (list != null && list.size() > 0) {
                    nativeAdData = list.get(0);
                    renderBannerAd();
                    Log.w("banner", "onAdSuccess: ");
                }
            }
        });
    }

    /**
     * Must run before any banner is rendered, because renderBannerAd and hideBanner use these
     * views. Inflating with a null parent leaves bannerView unattached, so renderBannerAd can add
     * it to the game view later.
     */
    public void initBanner(Activity activity) {
        this.activity = activity;
        bannerView = LayoutInflater.from(activity).inflate(R.layout.native_banner, null);
        childContainer = bannerView.findViewById(R.id.ad_Child);
        iconView = bannerView.findViewById(R.id.ad_icon);
        logoView = bannerView.findViewById(R.id.ad_logo);
        ImageView closeView = bannerView.findViewById(R.id.ad_close);
        titleView = bannerView.findViewById(R.id.ad_title);
        descView = bannerView.findViewById(R.id.ad_desc);
        downloadButton = bannerView.findViewById(R.id.ad_download);
        childContainer.setOnClickListener(this);
        closeView.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
    }

    //刷新banner
    public void refreshBannerAd() {
        // Each call requests a fresh ad, and the result replaces the current banner through the
        // onAdSuccess callback.
        if (bannerAd != null) {
            bannerAd.loadAd();
        }
    }

    //加载激励视频
    public void loadRewardVideo(final Activity activity) {
        // Each call replaces the previous RewardVideoAd. All of them share rewardListener, so
        // results from any load reach the same handlers.
        rewardVideoAd = new RewardVideoAd(activity, "YOUR_REWARD_VIDEO_POS_ID", rewardListener);
        rewardVideoAd.loadAd();
    }

    public void hideBanner() {
        // Acts only after initBanner and a successful banner load. It clears SDKWrapper.bannershow
        // and detaches the view.
        if (bannerView != null && nativeAdData != null) {
            SDKWrapper.bannershow = false;
            SDKWrapper.getInstance().getGameView().removeView(bannerView);
        }
    }

    public void showRewardVideo() {
        // Three cases: an ad that is not ready is reloaded and nothing is shown; a null ad is
        // loaded; only a ready ad is shown. On a first call the ad is loaded, and JS hears nothing
        // unless the load fails, because onAdSuccess only logs.
        if (rewardVideoAd != null && !rewardVideoAd.isReady()) {
            loadRewardVideo(activity);
            return;
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.showAd();
        } else {
            loadRewardVideo(activity);
        }
    }

    /**
     * Maps SDK events to JS results: onReward and onVideoPlayComplete report true, while both
     * onAdFailed variants, play errors and closing report false. A single viewing can therefore
     * report more than once, for example true on completion and then false on close.
     */
    private final IRewardVideoAdListener rewardListener = new IRewardVideoAdListener() {
        @Override
        public void onAdFailed(String s) {
            SDKWrapper.getInstance().callJsSuccess(false);
        }

        @Override
        public void onAdSuccess() {
            Log.w("AdManager", "onAdSuccess()===========");
        }

        @Override
        public void onReward(Object... objects) {
            SDKWrapper.getInstance().callJsSuccess(true);
        }

        @Override
        public void onAdClick(long l) {
        }

        @Override
        public void onVideoPlayStart() {

        }

        // After close a new video is requested, so the next showRewardVideo can find a ready ad.
        @Override
        public void onVideoPlayClose(long l) {
            SDKWrapper.getInstance().callJsSuccess(false);
            //关闭后重新请求激励视频
            loadRewardVideo(activity);
        }

        // Reports false, shows a toast and requests a new video.
        @Override
        public void onVideoPlayError(String s) {
            Log.w("AdManager", "onVideoPlayError: 视频广告播放错误" + s);
            SDKWrapper.getInstance().callJsSuccess(false);
            Toast.makeText(activity, "视频还没有准备好~", Toast.LENGTH_SHORT).show();
            //播放错误重新加载视频
            loadRewardVideo(activity);
        }

        @Override
        public void onVideoPlayComplete() {
            SDKWrapper.getInstance().callJsSuccess(true);
            Log.w("AdManager", "视频播放完成了"); //有奖励
        }

        // Opening or closing the landing page also triggers a new request.
        @Override
        public void onLandingPageOpen() {
            loadRewardVideo(activity);
            Log.w("AdManager", "onLandingPageOpen()=========");
        }

        @Override
        public void onLandingPageClose() {
            loadRewardVideo(activity);
        }

        // A failed request reports false and shows a toast, but it is not retried here. The next
        // showRewardVideo call loads again.
        @Override
        public void onAdFailed(int i, String s) {
            Log.w("AdManager", "onAdFailed: 视频广告请求失败" + s + "错误码---->" + i);
            SDKWrapper.getInstance().callJsSuccess(false);
            Toast.makeText(activity, "视频请求失败~请稍后再试", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * The close icon only hides the banner. The download button and the body container both report
     * a click against childContainer, then hide the banner.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ad_close:
                hideBanner();
                break;
            case R.id.ad_download:
            case R.id.ad_Child:
                nativeAdData.onAdClick(childContainer);
                hideBanner();
                break;
            default:
                break;
        }
    }
}
