// Stand-in: the image loader singleton: clearDiskCache() empties the disk cache folder, clearMemory() the memory cache.
package com.bumptech.glide;

import android.content.Context;

import java.io.File;
import java.util.LinkedHashMap;

public final class Glide {
    private static Glide instance;
    private final Context context;
    public final LinkedHashMap<Object, Object> memoryCache = new LinkedHashMap<>();

    private Glide(Context context) {
        this.context = context;
    }

    public static synchronized Glide get(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new Glide(app);
        }
        return instance;
    }

    /**
     * No thread checks; Glide requires a background thread here and the main thread for
     * clearMemory.
     */
    public void clearDiskCache() {
        File[] files = new File(context.getCacheDir(), "image_manager_disk_cache").listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public synchronized void clearMemory() {
        memoryCache.clear();
    }
}
