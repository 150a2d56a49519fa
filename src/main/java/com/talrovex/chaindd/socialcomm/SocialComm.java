package com.talrovex.chaindd.socialcomm;

import android.content.Context;

import com.talrovex.chaindd.socialcomm.platform.Platform;
import com.talrovex.chaindd.socialcomm.platform.VoidPlatform;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of the share platforms, one instance per platform class. MainActivity registers them
 * at start; screens look them up by class.
 */
public class SocialComm {

    private static SocialComm instance;

    private final Map<Class<? extends Platform>, Platform> platforms = new HashMap<>();

    private SocialComm() {
    }

    public static synchronized SocialComm getInstance(Context context) {
        if (instance == null) {
            instance = new SocialComm();
        }
        return instance;
    }

    /**
     * A later platform of the same class replaces the earlier one.
     */
    public void registerPlatform(Platform platform) {
        platforms.put(platform.getClass(), platform);
    }

    /**
     * The registered platform of that class. For a class that is not registered the answer is a
     * VoidPlatform, which reports every request as unsupported, where the asked type allows it
     * (Platform, VoidPlatform), and null otherwise.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Platform> T getPlatform(Context context, Class<T> platformClass) {
        Platform platform = getInstance(context).platforms.get(platformClass);
        if (platform == null && platformClass.isAssignableFrom(VoidPlatform.class)) {
            platform = new VoidPlatform();
        }
        return (T) platform;
    }
}
