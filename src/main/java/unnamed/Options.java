package unnamed;

/**
 * The option values of one load; equal when they hold equal values. Values live in Glide's Options.
 */
public class Options implements Key {
    final com.bumptech.glide.load.Options values = new com.bumptech.glide.load.Options();

    /** Sets the value of an option and returns these options. */
    public <T> Options set(us<T> option, T value) {
        values.set(option.option, value);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Options && values.equals(((Options) o).values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
