/*
 * Holds the chosen Option values and acts as a cache Key. Lookups fall back to each option's
 * default, and the disk-cache digest is fed by each option's updater with that option's key bytes.
 */
package app.cache;

import java.security.MessageDigest;

import androidx.collection.ArrayMap;

import com.bumptech.glide.load.Key;

public final class Options implements Key {
    public final ArrayMap<Option<?>, Object> values = new ArrayMap<>();

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        for (int i = 0; i < values.size(); i++) {
            Option<?> key = values.keyAt(i);
            Object value = values.valueAt(i);
            Option.CacheKeyUpdater<Object> callback = (Option.CacheKeyUpdater<Object>) key.hasher;
            // The key string's bytes are computed on first use and stored on the shared Option, so
            // later digests reuse them.
            if (key.keyBytes == null) {
                key.keyBytes = key.key.getBytes(Key.CHARSET);
            }
            callback.update(key.keyBytes, value, messageDigest);
        }
    }

    /**
     * Returns the value for the given {@link Option} if it is contained in the map or
     * the {@link Option}'s default value if it is not.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(Option<T> option) {
        // containsKey is checked first so that a value stored as null comes back as null rather
        // than being replaced by the default.
        return values.containsKey(option) ? (T) values.getOrDefault(option, null) : option.value;
    }

    @Override
    public String toString() {
        return "Options{values=" + values + '}';
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            // Equality rests on the map, whose options compare by key string only.
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
