package app.common;

public class Feature {
    /**
     * Both fields are final and package-private, so only app.common can read them.
     */
    final String name;
    final long version;

    public Feature(String name, long version) {
        this.name = name;
        this.version = version;
    }
}
