/*
 * A lazily built singleton that maps type_kind strings to adapter classes. The first getInstance
 * call has each adapter class register itself through its static load, and the managers then look
 * up ration.type + "_" + kind.
 */
package com.galribex;

import com.galribex.adapters.AdViewAdapter;
import com.galribex.adapters.InmobiAdapter;
import com.galribex.adapters.MobFoxAdapter;
import com.galribex.natives.adapters.AdMobAdapter;
import com.galribex.screen.interstitial.adapters.AdwoAdapter;
import com.galribex.video.adapters.AdMobVideoAdapter;
import com.galribex.video.adapters.InMobiVideoAdapter;

import java.util.HashMap;
import java.util.Map;

/** The network adapters by type_kind (e.g. 3_banner, 82_instl), each registered by its own load(). */
public class AdViewAdRegistry {
    private static AdViewAdRegistry instance;

    private final Map<String, Class<? extends AdViewAdapter>> adapters = new HashMap<>();

    /**
     * Synchronized so that two first calls cannot each build a registry and run the loads twice.
     */
    public static synchronized AdViewAdRegistry getInstance() {
        if (instance == null) {
            instance = new AdViewAdRegistry();
            InmobiAdapter.load(instance);
            MobFoxAdapter.load(instance);
            com.galribex.screen.interstitial.adapters.InMobiAdapter.load(instance);
            AdwoAdapter.load(instance);
            com.galribex.screen.interstitial.adapters.MobFoxAdapter.load(instance);
            AdMobAdapter.load(instance);
            com.galribex.natives.adapters.InMobiAdapter.load(instance);
            AdMobVideoAdapter.load(instance);
            InMobiVideoAdapter.load(instance);
        }
        return instance;
    }

    public void registerClass(String typeKind, Class<? extends AdViewAdapter> adapterClass) {
        // A typeKind that is registered again replaces the earlier class, so the last load wins.
        adapters.put(typeKind, adapterClass);
    }

    /** The adapter registered for typeKind, null when none is. */
    public Class<? extends AdViewAdapter> getAdapterClass(String typeKind) {
        return adapters.get(typeKind);
    }
}
