/*
 * Stand-in for Huawei's ads SDK class com.huawei.openalliance.ad.views.AppDownloadButton (not
 * served by any registry here). A plain button that offers to install an ad's app.
 */
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class AppDownloadButton extends Button {
    public AppDownloadButton(Context context) {
        this(context, null);
    }

    public AppDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refreshStatus() {
        setText("Install");
    }
}
