package com.b.a;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Stand-in for the ad SDK's image loader, not the real SDK; its obfuscated name is kept as the app
 * calls it. b(Context) or a(Activity) starts a request, a(String) takes the URL, a(ImageView)
 * loads it into the view.
 */
public class e_2 {
    private String url;

    public static e_2 b(Context context) {
        return new e_2();
    }

    public static e_2 a(Activity activity) {
        return new e_2();
    }

    public e_2 a(String url) {
        this.url = url;
        return this;
    }

    public void a(ImageView view) {
        view.setImageURI(Uri.parse(url));
    }
}
