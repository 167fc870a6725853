package galleryapp.hdphotogallery.picsgallery.cache;

import java.util.HashMap;
import java.util.Map;

/** Folder listings kept in memory, keyed by folder path + isVideo ("/sdcard/DCIMfalse"). */
public class CacheStore {
    public static final Map<String, Object> cache = new HashMap<>();
}
