/*
 * The base class of the network adapters. The manager calls initAdapter and then handle; each
 * on-callback then forwards the network's event to that manager, looked up through a weak
 * reference. When the manager is gone, or initAdapter has not run, the callbacks do nothing.
 */
package com.galribex.adapters;

import android.content.Context;

import com.galribex.manager.AdViewManager;
import com.galribex.natives.NativeAdInfo;
import com.galribex.util.obj.Ration;

import java.lang.ref.WeakReference;
import java.util.List;

/** Base of the network adapters: its callbacks hand the network's events on to the manager. */
public abstract class AdViewAdapter {
    /**
     * A weak reference, so an adapter does not keep its manager reachable.
     */
    protected WeakReference<AdViewManager> adViewManagerReference;
    protected Ration ration;
    /* a show was asked before the ad arrived: the load callback shows it */
    protected boolean isShow = false;

    /**
     * Must run before handle and before any callback; until it does, the callbacks find no
     * manager.
     */
    public void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
        this.adViewManagerReference = new WeakReference<>(adViewManager);
        this.ration = ration;
    }

    public void handle() {
    }

    public void clean() {
    }

    /**
     * The base only records the request in isShow.
     */
    public void showInstl(Context context) {
        isShow = true;
    }

    /**
     * Null before initAdapter, or once the manager has been collected.
     */
    private AdViewManager manager() {
        return adViewManagerReference == null ? null : adViewManagerReference.get();
    }

    public void onAdReady(Context context, String key, Ration ration) {
        if (manager() != null) manager().onAdReady(key);
    }

    public void onAdRecieved(Context context, String key, Ration ration) {
        if (manager() != null) manager().onAdRecieved(key);
    }

    public void onAdDisplyed(Context context, String key, Ration ration) {
        if (manager() != null) manager().onAdDisplyed(key);
    }

    public void onAdClick(Context context, String key, Ration ration) {
        if (manager() != null) manager().onAdClick(key);
    }

    public void onAdClosed(Context context, String key, Ration ration) {
        if (manager() != null) manager().onAdClosed(key);
    }

    /**
     * Passes the ration on, so the manager can ignore a failure from a ration it is no longer
     * trying.
     */
    public void onAdFailed(Context context, String key, Ration ration) {
        if (manager() != null) manager().onAdFailed(key, ration);
    }

    /**
     * Hands the native ads to the manager's onAdReturned, which the native manager passes to its
     * listener.
     */
    public void onAdReturned(Context context, String key, Ration ration, List<NativeAdInfo> ads) {
        if (manager() != null) manager().onAdReturned(key, ads);
    }

    public void onAdStartPlay(Context context, String key, Ration ration) {
        if (manager() != null) manager().onAdStartPlay(key);
    }

    /**
     * rewarded reports whether the play earned its reward.
     */
    public void onAdEndPlay(Context context, String key, Ration ration, boolean rewarded) {
        if (manager() != null) manager().onAdEndPlay(key, rewarded);
    }
}
