package app.cache;

/**
 * What a {@link ModelLoader} hands back for one load.
 */
public interface LoadData {
}
