package app.cache;

import android.text.TextUtils;

import java.security.MessageDigest;

/**
 * A keyed option with a default value and an updater for cache keys.
 *
 * @param <T> The type of the option's value
 */
public final class Option<T> {
    public static final CacheKeyUpdater<Object> NO_OP_UPDATER =
            new CacheKeyUpdater<Object>() {
                @Override
                public void update(byte[] bytes, Object o, MessageDigest messageDigest) {
                    // Do nothing.
                }
            };

    public final T value;
    public final String key;
    public final CacheKeyUpdater<T> hasher;

    /**
     * Filled lazily by Options.update from the key using Key.CHARSET. It is volatile so other
     * threads see the stored array.
     */
    public volatile byte[] keyBytes;

    public Option(String key, T value, CacheKeyUpdater<T> hasher) {
        // TextUtils.isEmpty is also true for null, so a null key is rejected here too.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        this.hasher = hasher;
    }

    @Override
    public String toString() {
        return "Option{" + "key='" + key + '\'' + '}';
    }

    /**
     * Creates an option whose updater leaves the digest unchanged.
     */
    @SuppressWarnings("unchecked")
    public static <T> Option<T> of(T value, String key) {
        // The cast is sound because NO_OP_UPDATER never reads its value, so it fits any T.
        return new Option<T>(key, value, (CacheKeyUpdater<T>) NO_OP_UPDATER);
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hash use only the key. Options with the same key but different defaults or
        // updaters are equal and replace each other as map keys.
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    /**
     * An interface that can be used to update a {@link MessageDigest} when
     * computing a cache key for an object.
     */
    public interface CacheKeyUpdater<T> {

        /**
         * Updates the digest with the contents of value.
         */
        void update(byte[] keyBytes, T value, MessageDigest messageDigest);
    }
}
