// Stand-in for Firebase transport's payload encoding (not served here): just its name.
package codec;

public final class Encoding {
    public final String name;

    public Encoding(String name) {
        this.name = name;
    }
}
