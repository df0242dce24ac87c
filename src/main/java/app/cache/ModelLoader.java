package app.cache;

/**
 * Loads data of type T for a model.
 */
public interface ModelLoader<T> {
}
