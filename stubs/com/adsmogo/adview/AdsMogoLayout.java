/*
 * Stand-in for the AdsMogo SDK's banner view: no ad is fetched. It is a solid 320x50 dp banner
 * placeholder that reports a request and a received ad when it is attached, on refreshAd(), and
 * every REFRESH_MILLIS while attached until its refresh is cleared. A tap reports a click, after a
 * confirm dialog while downloadIsShowDialog is set.
 */
package com.adsmogo.adview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.adsmogo.controller.listener.AdsMogoListener;

import java.util.ArrayList;

public class AdsMogoLayout extends FrameLayout {

    public static final long REFRESH_MILLIS = 30000;

    private static final ArrayList<AdsMogoLayout> banners = new ArrayList<AdsMogoLayout>();

    public boolean downloadIsShowDialog;

    private final String appKey;
    private AdsMogoListener listener;

    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refreshAd();
            postDelayed(this, REFRESH_MILLIS);
        }
    };

    public AdsMogoLayout(Activity activity, String appKey) {
        super(activity);
        this.appKey = appKey;
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (320 * density));
        setMinimumHeight((int) (50 * density));
        setBackgroundColor(Color.rgb(0, 150, 70));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadIsShowDialog) {
                    confirmClick();
                } else {
                    click();
                }
            }
        });
        banners.add(this);
    }

    public void setAdsMogoListener(AdsMogoListener listener) {
        this.listener = listener;
    }

    public void refreshAd() {
        listener.onRequestAd(appKey);
        listener.onReceiveAd(this, appKey);
    }

    public void clearThread() {
        removeCallbacks(refresher);
    }

    public static void clear() {
        for (AdsMogoLayout banner : banners) {
            banner.clearThread();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        refreshAd();
        postDelayed(refresher, REFRESH_MILLIS);
    }

    @Override
    protected void onDetachedFromWindow() {
        clearThread();
        super.onDetachedFromWindow();
    }

    private void click() {
        listener.onClickAd(appKey);
        listener.onRealClickAd();
    }

    private void confirmClick() {
        new AlertDialog.Builder(getContext())
                .setMessage("Download?")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        click();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        listener.onCloseMogoDialog();
                    }
                })
                .show();
    }
}
