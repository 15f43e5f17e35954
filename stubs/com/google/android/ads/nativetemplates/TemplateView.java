// Stand-in for the native-ad template view (a sample widget, not published): a plain FrameLayout
// that holds the native ad it is given.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import ads.NativeAdView;
import p4.a_2;

public class TemplateView extends FrameLayout {
    private NativeAdView nativeAd;

    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAdView nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setStyles(a_2 styles) {
    }
}
