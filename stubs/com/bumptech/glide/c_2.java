// Stand-in: the image loader singleton (Glide): a() clears the disk cache folder, b() the memory cache.
package com.bumptech.glide;

import android.content.Context;

import java.io.File;
import java.util.LinkedHashMap;

public final class c_2 {
    private static c_2 instance;
    private final Context context;
    public final LinkedHashMap<Object, Object> memoryCache = new LinkedHashMap<>();

    private c_2(Context context) {
        this.context = context;
    }

    public static synchronized c_2 get(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new c_2(app);
        }
        return instance;
    }

    public void a() {
        File[] files = new File(context.getCacheDir(), "image_manager_disk_cache").listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public synchronized void b() {
        memoryCache.clear();
    }
}
