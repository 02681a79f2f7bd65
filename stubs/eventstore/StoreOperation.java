// Stand-in for a Firebase transport store internal (not served here): one store operation.
package eventstore;

public interface StoreOperation {
    Object run();
}
