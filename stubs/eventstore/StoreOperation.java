package eventstore;

/**
 * Stands in for a Firebase transport store internal (not served here): one store operation.
 */
public interface StoreOperation {
    Object run();
}
