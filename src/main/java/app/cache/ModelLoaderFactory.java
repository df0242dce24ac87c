package app.cache;

import resource.DataResource;

/**
 * A {@link ModelLoader} of {@link DataResource}s.
 */
public interface ModelLoaderFactory<T> extends ModelLoader<DataResource<T>> {

    /**
     * Returns the {@link LoadData} for the given options.
     */
    LoadData build(Options options);
}
