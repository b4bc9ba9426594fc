package com.solsavo.imageloader;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * In-memory cache of decoded images by URL; the least recently used are dropped past the limit.
 */
public class MemoryCache {

    private static final int MAX_ENTRIES = 50;

    /**
     * Wrapped so several threads can share it; even get must lock, because access order makes get
     * change the map.
     */
    private final Map<String, Bitmap> cache = Collections.synchronizedMap(
            new LinkedHashMap<String, Bitmap>(16, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
                    // Checked after each put; the map keeps at most 50 entries.
                    return size() > MAX_ENTRIES;
                }
            });

    public Bitmap get(String id) {
        return cache.get(id);
    }

    public void put(String id, Bitmap bitmap) {
        cache.put(id, bitmap);
    }

    public void clear() {
        cache.clear();
    }
}
