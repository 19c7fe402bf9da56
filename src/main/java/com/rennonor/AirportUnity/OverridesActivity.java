/*
 * Unity activity that exposes banner and interstitial ad controls as public methods and forwards
 * ad events back to Unity. Each event becomes a UnitySendMessage to the object named by
 * mDefaultCamera, with a method named after the event and an empty argument, or a "logg" call
 * carrying a progress tag. View and SDK setup work is posted to the UI thread through
 * runOnUiThread. The refresh, clear, download-dialog and removeInterstitial methods act on the
 * calling thread instead. onCreate must run before any posting method, because those cast
 * mContext, which is set there, to Activity.
 */
package com.rennonor.AirportUnity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.controller.listener.AdsMogoListener;
import com.adsmogo.interstitial.AdsMogoInterstitialListener;
import com.adsmogo.interstitial.AdsMogoInterstitialManager;
import com.adsmogo.util.L;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class OverridesActivity  extends UnityPlayerActivity 
{
    /**
     * Holds this activity once onCreate runs. Before that it is null, so the posting methods would
     * throw NullPointerException.
     */
    private Context mContext = null;
    /**
     * Banner view, written only inside the posted setup Runnable and read by the other banner
     * methods.
     */
    private AdsMogoLayout adsmogoView;
    private String mTag = "AirportUnity";
    
    /**
     * Placeholder for the interstitial, created on the first onInterstitialGetView call and reused
     * afterwards.
     */
    private View mView;
    /**
     * Receiver object name used by every UnitySendMessage in this class.
     */
    private String mDefaultCamera = "Main Camera";
    
    public void onCreate(Bundle savedInstanceState) 
    {  
        super.onCreate(savedInstanceState);

        mContext = this;
    }    
    
    // 新增【横幅广告】mogoId：横幅广告id，     isTop：值为"isTop"时横幅广告在顶部，否则在底部
    public void addBannerAd(final String mogoId, final String isTop)
    {    	  	    		
    	// adsmogoView is only assigned inside the posted Runnable, so this check sees null until
    	// that Runnable has run; the Runnable checks again, so a second queued call adds nothing.
    	if(adsmogoView == null)
    	{
	    	 ((Activity) mContext).runOnUiThread(new Runnable() 
	    	 {			
					@Override
					public void run() 
					{
						if(adsmogoView != null)
							return;
						UnityPlayer.UnitySendMessage(mDefaultCamera, "logg", "addBannerAd");
						// 添加广告视图
						adsmogoView = new AdsMogoLayout((Activity) mContext, mogoId);
				        
						adsmogoView.setAdsMogoListener(new AdsMogoListener() {

							@Override
							public Class getCustomEvemtPlatformAdapterClass(
									AdsMogoCustomEventPlatformEnum arg0) {
								Log.i(mTag, "getCustomEvemtPlatformAdapterClass");
								UnityPlayer.UnitySendMessage(mDefaultCamera, "onAdsMogogetCustomEvemtPlatformAdapterClass", ""); 
								// Returns null, so no custom platform adapter class is supplied
								// for the banner.
								return null;
							}

							@Override
							public void onClickAd(String arg0) {
				                 Log.i(mTag, "onClickAd : " + arg0);
				                 UnityPlayer.UnitySendMessage(mDefaultCamera, "onAdsMogoClickAd", "");
							}

							@Override
							public boolean onCloseAd() {
								Log.i(mTag, "onCloseAd");
								UnityPlayer.UnitySendMessage(mDefaultCamera, "onAdsMogoCloseAd", "");
								return false;
							}

							@Override
							public void onCloseMogoDialog() {
								Log.i(mTag, "onCloseMogoDialog");
								UnityPlayer.UnitySendMessage(mDefaultCamera, "onAdsMogoCloseMogoDialog", "");
							}

							@Override
							public void onFailedReceiveAd() {
								Log.i(mTag, "onFailedReceiveAd");
								UnityPlayer.UnitySendMessage(mDefaultCamera, "onAdsMogoFailedReceiveAd", "");
							}

							@Override
							public void onRealClickAd() {
								Log.i(mTag, "onRealClickAd");
								UnityPlayer.UnitySendMessage(mDefaultCamera, "onAdsMogoRealClickAd", "");
							}

							@Override
							public void onReceiveAd(ViewGroup arg0, String arg1) {
								Log.i(mTag, "onReceiveAd ： " + arg1);
								UnityPlayer.UnitySendMessage(mDefaultCamera, "onAdsMogoReceiveAd", "");
							}

							@Override
							public void onRequestAd(String arg0) {
								Log.i(mTag, "onRequestAd ： " + arg0);
								UnityPlayer.UnitySendMessage(mDefaultCamera, "onAdsMogoRequestAd", "");
							}

							@Override
							public void onInitFinish() {
								
							}
						});
						// The banner sits in its own full-screen RelativeLayout overlay on top of
						// the Unity view, centered horizontally and pinned to the top or bottom.
						RelativeLayout mLayout;
						RelativeLayout.LayoutParams mLayoutParams;						
						mLayout = new RelativeLayout(mContext);
						mLayoutParams = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
				        mLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
						// Exact, case-sensitive match: "isTop" pins the banner to the top, and any
						// other value such as "top" pins it to the bottom. A null isTop throws
						// NullPointerException inside the Runnable on the UI thread.
						if(isTop.equals("isTop"))
						{
							mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						}
						else
						{
							mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);							
						}				        
				       
				        adsmogoView.setLayoutParams(mLayoutParams);
				        mLayout.addView(adsmogoView);
				        
				        // Each run that gets this far adds another overlay. The null check at the
				        // top of run keeps it to one.
				        addContentView(mLayout,
				        		       new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
					}				
			});
    	}
    } 
    
    // 刷新视图
    public void refreshAdsmogoView()
    {
    	// Runs on the calling thread and does nothing until the posted banner setup has run.
    	if(adsmogoView != null)
    	{
    		adsmogoView.refreshAd();
    	}
    }
    
    // 打开log
    public void openAdsMogoLog()
    {
    	// L.debug is a static flag, so this switches logging for every user of L, not only this
    	// activity.
    	L.debug = true;
    }
    
    // 关闭log
    public void closeAdsMogoLog()
    {
    	L.debug = false;
    }
    
    // 清除广告视图线程
    public void mogoClearThread()
    {
    	if(adsmogoView != null)
    	{
    		// Has no effect if no banner has been created.
    		adsmogoView.clearThread();
    	}
    }
    
    // 清除广告资源
    public void mogoClear()
    {
    	// Static call, made whether or not a banner was ever created.
    	AdsMogoLayout.clear();
    }
    
    // 广告视图显示
    public void setMogoVisibility()
    {
    	 ((Activity) mContext).runOnUiThread(new Runnable() 
    	 {			
				@Override
				public void run() 
				{
					if(adsmogoView != null)
					{
						// Changes only the banner view; its overlay layout stays attached and
						// full-screen.
						adsmogoView.setVisibility(View.VISIBLE);	
					}					
				}				
			});	   	
    }
    
    // 广告视图隐藏
    public void setMogoVisibilityGone()
    {    	   	
    	 ((Activity) mContext).runOnUiThread(new Runnable() 
    	 {			
				@Override
				public void run() 
				{
					if(adsmogoView != null)
		    		{
						// GONE also frees the banner's layout space, unlike INVISIBLE.
						adsmogoView.setVisibility(View.GONE);
		    		}					
				}				
			});	    	
    }    
    
    // 设置下载是否提示框
    public void showMogoDownloadShowDialog()
    {
    	if(adsmogoView != null)
    	{
    		// Ignored if called before the banner exists, and the flag is not kept for a banner
    		// created later.
    		adsmogoView.downloadIsShowDialog = true;
    	}
    }
    
    // 关闭下载提示框
    public void closeMogoDownloadShowDialog()
    {
    	if(adsmogoView != null)
    	{
    		adsmogoView.downloadIsShowDialog = false;
    	}
    }
    
    // 初始化全屏广告mogoId：全屏广告id
    public void initInterstitialAd(final String mogoId)
    {
    	((Activity) mContext).runOnUiThread(new Runnable() 
   	 {			
			// The static defaults (manual refresh off, app key, activity) are set before
			// initDefaultInterstitial. Only after that is the default instance bound to this
			// activity and given the listener.
			public void run() 
			{				
				UnityPlayer.UnitySendMessage(mDefaultCamera, "logg", "initInterstitialAd");
				AdsMogoInterstitialManager.setDefaultInitManualRefresh(false);
				
				AdsMogoInterstitialManager.setDefaultInitAppKey(mogoId);
				AdsMogoInterstitialManager.setInitActivity((Activity) mContext);
				AdsMogoInterstitialManager.shareInstance().initDefaultInterstitial();
				AdsMogoInterstitialManager.shareInstance().defaultInterstitial().changeCurrentActivity((Activity) mContext);
				UnityPlayer.UnitySendMessage(mDefaultCamera, "logg", "go");
				AdsMogoInterstitialManager.shareInstance().defaultInterstitial().setAdsMogoInterstitialListener(new AdsMogoInterstitialListener() {
					
					@Override
					public void onVideoReward(String rewardName, double rewardAmount) {
						
					}
					
					public void onShowInterstitialScreen(String arg0) {
						Log.i(mTag ,"onShowInterstitialScreen ： " + arg0);
						UnityPlayer.UnitySendMessage(mDefaultCamera, "onShowInterstitialScreen", ""); 
					}

					public boolean onInterstitialStaleDated(String arg0) {
						Log.i(mTag ,"onInterstitialStaleDated ： " + arg0);
						UnityPlayer.UnitySendMessage(mDefaultCamera, "onInterstitialStaleDated", ""); 
						return false;
					}

					public void onInterstitialRealClickAd(String arg0) {
						Log.i(mTag ,"onInterstitialRealClickAd ： " + arg0);
						UnityPlayer.UnitySendMessage(mDefaultCamera, "onInterstitialRealClickAd", ""); 
					}

					public View onInterstitialGetView() {
						Log.i(mTag , "onInterstitialGetView");
						UnityPlayer.UnitySendMessage(mDefaultCamera, "onInterstitialGetView", ""); 
						// Created and attached to the content view once, then the same empty view
						// is returned on every call.
						if(mView == null)
						{
						    mView = new View(mContext);
						    addContentView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						    		ViewGroup.LayoutParams.WRAP_CONTENT));
						}
						return mView;
					}

					public void onInterstitialCloseAd(boolean arg0) {
						Log.i(mTag ,"onInterstitialCloseAd ： " + arg0);
						UnityPlayer.UnitySendMessage(mDefaultCamera, "onInterstitialCloseAd", ""); 
					}

					public boolean onInterstitialClickCloseButton() {
						Log.i(mTag ,"onInterstitialClickCloseButton");
						UnityPlayer.UnitySendMessage(mDefaultCamera, "onInterstitialClickCloseButton", ""); 
						return false;
					}

					public void onInterstitialClickAd(String arg0) {
						Log.i(mTag ,"onInterstitialClickAd : " + arg0);
						UnityPlayer.UnitySendMessage(mDefaultCamera, "onInterstitialClickAd", ""); 
					}

					public Class getCustomEvemtPlatformAdapterClass(AdsMogoCustomEventPlatformEnum arg0) {
						Log.i(mTag ,"getCustomEvemtPlatformAdapterClass ： " + arg0);
						UnityPlayer.UnitySendMessage(mDefaultCamera, "onAdsMogogetInterstitialCustomEvemtPlatformAdapterClass", ""); 
						// Returns null, so the interstitial also gets no custom platform adapter
						// class.
						return null;
					}

					@Override
					public void onInitFinish() 
					{
						UnityPlayer.UnitySendMessage(mDefaultCamera, "logg", "onInitFinish");
					}			
				});
			}
		});
    	
    }   
    
    // 刷新广告
    public void refreshAd()
    {    	
    	((Activity) mContext).runOnUiThread(new Runnable() 
   	 {
			public void run() 
			{
				// Each interstitial action checks containDefaultInterstitia first, so it does
				// nothing while no default interstitial exists.
				if (AdsMogoInterstitialManager.shareInstance().containDefaultInterstitia()) {
		        	AdsMogoInterstitialManager.shareInstance().defaultInterstitial().refreshAd();
		        }
			}
    	 });
    	
    }
    
    // 展示广告
    public void showInterstitialAd()
    {    	    
    	// Sent from the calling thread before the show is posted, so Unity receives it even when
    	// no interstitial exists.
    	UnityPlayer.UnitySendMessage(mDefaultCamera, "showInterstitialAd", ""); 
    	((Activity) mContext).runOnUiThread(new Runnable() 
      	 {
   			public void run() 
   			{
   				if (AdsMogoInterstitialManager.shareInstance().containDefaultInterstitia()) {
   		        	AdsMogoInterstitialManager.shareInstance().defaultInterstitial().interstitialShow(true);
   		        }
   			}
       });
    	
    }    
    
    // 关闭广告
    public void cancelInterstitialAd()
    {    	    	    	
    	((Activity) mContext).runOnUiThread(new Runnable() 
      	 {
   			public void run() 
   			{
   				if (AdsMogoInterstitialManager.shareInstance().containDefaultInterstitia()) {
   		        	AdsMogoInterstitialManager.shareInstance().defaultInterstitial().interstitialCancel();
   		        }
   			}
       });
   	
    }
    
    public void changeCurrentActivity()
    {
    	((Activity) mContext).runOnUiThread(new Runnable() 
      	 {
   			public void run() 
   			{
   				if (AdsMogoInterstitialManager.shareInstance().containDefaultInterstitia()) {
   		        	// Rebinds the interstitial to mContext, which is this same activity instance.
   		        	AdsMogoInterstitialManager.shareInstance().defaultInterstitial().changeCurrentActivity((Activity) mContext);
   		        }
   			}
       });
    	
    }
    
    public void removeInterstitial()
    {
    	// Runs on the calling thread rather than being posted to the UI thread.
    	AdsMogoInterstitialManager.shareInstance().removeDefaultInterstitialInstance();
    }
    
    
    // 安卓原声log
    public void showAndroidLog(String log)
    {
    	// Writes to Logcat at info level under the mTag tag.
    	Log.i(mTag, "showLog -->" + log);
    }    
}
