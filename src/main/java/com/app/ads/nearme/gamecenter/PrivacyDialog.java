/*
 * Shows a consent dialog that cannot be cancelled. Its message carries two tappable titles, the
 * user service agreement and the privacy policy, and tapping either opens a full-screen WebView
 * dialog with that document. The agree and decline buttons report to the AgreementListener, and
 * agreeing works only when the checkbox is ticked. Both dialogs are built from the Activity given
 * to the constructor.
 */
package com.app.ads.nearme.gamecenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class PrivacyDialog {
    /**
     * With a null activity, showPrivacyDialog does nothing, while showPolicyWebPage reports a
     * decline.
     */
    private Activity activity;
    private AgreementListener callback;

    public PrivacyDialog(Activity activity, AgreementListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Opens the document in a WebView inside its own dialog, which stacks over the consent dialog.
     * The sure button closes only this dialog.
     */
    private void showPolicyWebPage(String url) {
        if (activity == null) {
            callback.onDecline();
            return;
        }
        Dialog dialog = new Dialog(activity, R.style.CustomerTheme);
        View view = activity.getLayoutInflater().inflate(R.layout.priv_alert_web, null);
        WebView webView = view.findViewById(R.id.priv_web);
        // 隐私协议WebView
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // 设置自适应屏幕，两者合用
        settings.setUseWideViewPort(true); //将图片调整到适合WebView的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            // 网页加载完成
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.w("WEBVIEW", "onPageFinished: " + url);
            }

            // 网页开始加载
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.w("WEBVIEW", "onPageStarted: " + url);
            }

            // 接收
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时取消加载
                handler.cancel();

                // The error details are not logged, and the cancelled page stays blank.
                Log.w("WEBVIEW", "onReceivedSslError: ");
            }
        });
        // 覆写window.alert
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
                b.setMessage(message).setPositiveButton("确定", null);
                b.setCancelable(false);
                b.create().show();
                result.confirm();
                return true;
            }
        });
        // Dismisses only the document dialog; the consent dialog stays open underneath.
        TextView protocolSure = view.findViewById(R.id.sure);
        protocolSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    public void showPrivacyDialog() {
        if (activity == null) return;
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        String description =
                "欢迎您进入《火柴人战争枪战精英》，我们非常重视您的个人信息和隐私保护。为更好地保障您的个人权益，请您仔细阅读我们的《用户服务协议》和《隐私政策》。通过这些条款您可以了解我们如何收集、使用、保护和管理这些信息。\n" +
                        "点击\"同意\"即表示您已阅读完毕并同意上述协议和政策中的全部内容。";

        SpannableStringBuilder style = new SpannableStringBuilder(description);
        // Each span covers exactly one bracketed title. Both titles occur in description, so
        // indexOf finds them.
        int start = description.indexOf("《用户服务协议》");

        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                showPolicyWebPage("https://view.officeapps.live.com/op/embed.aspx?src=https://files.example/source/privacy/示例科技用户服务协议.docx");
            }

            // Overriding without calling super sets only the link colour, so the default underline
            // is not applied.
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#2a90d7"));
            }
        }, start, start + "《用户服务协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // start is reused for the second title's position.
        start = description.indexOf("《隐私政策》");
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                showPolicyWebPage("https://view.officeapps.live.com/op/embed.aspx?src=https://files.example/source/privacy/示例科技隐私政策.docx");
            }

            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#2a90d7"));
            }
        }, start, start + "《隐私政策》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        View privacyView = LayoutInflater.from(activity).inflate(R.layout.priv_alert, null);
        TextView message = privacyView.findViewById(R.id.pri_alert_dialog_message);
        TextView yes = privacyView.findViewById(R.id.pri_alert_dialog_yes);
        TextView no = privacyView.findViewById(R.id.pri_alert_dialog_pri);
        CheckBox checkBox = privacyView.findViewById(R.id.check);
        Animation shakeAnimation = AnimationUtils.loadAnimation(activity, R.anim.translate_checkbox_shake);
        message.setText(style);
        //set the text clickable
        message.setMovementMethod(LinkMovementMethod.getInstance());
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()) {
                    callback.onAgree();
                    dialog.dismiss();
                }
                // Runs on every tap, ticked or not. With the box unticked, the shake is the only
                // response.
                checkBox.startAnimation(shakeAnimation);
            }
        });
        // Dismisses first, then reports the decline.
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.onDecline();
            }
        });
        // The dialog cannot be cancelled, so back or an outside tap does not dismiss it; only the
        // two buttons close it.
        dialog.setCancelable(false);
        dialog.show();
        // Called after show(), so privacyView replaces the content the AlertDialog sets up when it
        // is first shown.
        dialog.setContentView(privacyView);
    }
}
