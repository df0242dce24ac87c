package resource;

/**
 * A loaded resource holding data of type T.
 */
public interface DataResource<T> {
}
