// Stand-in for Firebase's transport event store (not served here): the members the app names.
package eventstore;

import codec.Encoding;

public final class EventStore {
    public static final Encoding defaultEncoding = new Encoding("proto");

    public interface Function {
        Object apply(Object obj);
    }

    public static final class Pair {
        public final String first;
        public final String second;

        public Pair(String first, String second) {
            this.first = first;
            this.second = second;
        }
    }
}
