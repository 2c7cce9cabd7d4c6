package com.galribex.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.galribex.AdViewAdRegistry;
import com.galribex.AdViewLayout;
import com.galribex.InitConfiguration;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.natives.NativeAdInfo;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * Base of the managers of one ad kind (banner, instl, native, video). A request tries the key's
 * rations of that kind in order, each through the adapter registered for type_kind, and goes on to
 * the next when one fails; the listener hears the failure only when none is left.
 */
public abstract class AdViewManager {
    /* the rations of a key are kept in assets/galribex/<key>.json, one list per kind */
    private static final String RATIONS_FOLDER = "galribex/";

    protected final Context appContext;
    private final String kind;
    private final Map<String, List<Ration>> rations = new HashMap<>();
    private final Map<String, Request> requests = new HashMap<>();
    private final Map<String, AdViewLayout> slots = new HashMap<>();

    /** What a request of a key holds while its rations are tried. */
    protected static class Request {
        final Context context;
        final Object listener;
        int index = -1;
        AdViewAdapter adapter;
        boolean showAsked;

        Request(Context context, Object listener) {
            this.context = context;
            this.listener = listener;
        }
    }

    protected AdViewManager(Context context, String kind) {
        this.appContext = context.getApplicationContext();
        this.kind = kind;
    }

    /** Reads the rations of this kind of each key. */
    public void init(InitConfiguration configuration, String[] keySet) {
        for (String key : keySet) {
            List<Ration> list = new ArrayList<>();
            try (InputStream in = appContext.getAssets().open(RATIONS_FOLDER + key + ".json")) {
                String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                JSONArray array = new JSONObject(text).optJSONArray(kind);
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    Ration ration = new Ration();
                    ration.type = item.getInt("type");
                    ration.key = item.optString("key", "");
                    ration.key2 = item.optString("key2", "");
                    ration.suffixKey = key;
                    list.add(ration);
                }
            } catch (Exception e) {
                AdViewUtil.logInfo("No " + kind + " rations for key " + key + ": " + e);
            }
            rations.put(key, list);
        }
    }

    protected void request(Context context, String key, Object listener) {
        Request old = requests.get(key);
        if (old != null && old.adapter != null) {
            old.adapter.clean();
        }
        requests.put(key, new Request(context, listener));
        tryNext(key);
    }

    /** Starts the key's next ration of this kind; with none left the listener hears the failure. */
    private void tryNext(String key) {
        Request request = requests.get(key);
        List<Ration> list = rations.get(key);
        while (++request.index < (list == null ? 0 : list.size())) {
            Ration ration = list.get(request.index);
            Class<? extends AdViewAdapter> adapterClass = AdViewAdRegistry.getInstance().getAdapterClass(ration.type + "_" + kind);
            if (adapterClass == null) {
                AdViewUtil.logInfo("No adapter for " + ration.type + "_" + kind);
                continue;
            }
            try {
                request.adapter = adapterClass.newInstance();
                request.adapter.initAdapter(request.context, this, ration);
                request.adapter.handle();
                if (request.showAsked) {
                    request.adapter.showInstl(request.context);
                }
                return;
            } catch (Exception e) {
                AdViewUtil.logInfo("Ration " + ration.type + "_" + kind + " could not start: " + e);
            }
        }
        request.adapter = null;
        notifyFailed(request.listener, key);
    }

    /** Has the current adapter of the key show its ad, now or when it (or a later ration's) arrives. */
    protected void show(Context context, String key) {
        Request request = requests.get(key);
        if (request != null && request.adapter != null) {
            request.showAsked = true;
            request.adapter.showInstl(context);
        }
    }

    protected Object getListener(String key) {
        Request request = requests.get(key);
        return request == null ? null : request.listener;
    }

    public Context getAdRationContext(String key) {
        Request request = requests.get(key);
        return request == null ? null : request.context;
    }

    /** The key's slot, made anew when it was made with another context than context. */
    protected AdViewLayout getSlot(Context context, String key) {
        AdViewLayout slot = slots.get(key);
        if (slot == null || slot.getContext() != context) {
            slot = new AdViewLayout(context);
            slots.put(key, slot);
        }
        return slot;
    }

    /** The key's slot view, made with the request's context. */
    public View getView(AdViewManager manager, String key) {
        return getSlot(getAdRationContext(key), key);
    }

    public void pushSubView(View parent, View adView, Ration ration) {
        replaceSubView(parent, adView);
    }

    public void addSubView(View parent, View adView, String key) {
        replaceSubView(parent, adView);
    }

    private void replaceSubView(View parent, View adView) {
        ViewGroup group = (ViewGroup) parent;
        group.removeAllViews();
        group.addView(adView);
    }

    public void onAdFailed(String key, Ration ration) {
        Request request = requests.get(key);
        if (request == null || request.adapter == null || rations.get(key).get(request.index) != ration) {
            return; // not the ration being tried
        }
        request.adapter.clean();
        tryNext(key);
    }

    protected abstract void notifyFailed(Object listener, String key);

    public void onAdReady(String key) {
    }

    public void onAdRecieved(String key) {
    }

    public void onAdDisplyed(String key) {
    }

    public void onAdClick(String key) {
    }

    public void onAdClosed(String key) {
    }

    public void onAdReturned(String key, List<NativeAdInfo> ads) {
    }

    public void onAdStartPlay(String key) {
    }

    public void onAdEndPlay(String key, boolean rewarded) {
    }
}
