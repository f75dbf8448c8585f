package unnamed;

import com.bumptech.glide.load.Option;

/**
 * The option values of one load; equal when they hold equal values. Values live in Glide's Options.
 */
public class Options implements Key {
    final com.bumptech.glide.load.Options values = new com.bumptech.glide.load.Options();

    /** Sets the value of an option and returns these options. */
    public <T> Options set(Option<T> option, T value) {
        values.set(option, value);
        return this;
    }

    /** The value set for the option, or its default when none was set. */
    public <T> T get(Option<T> option) {
        return values.get(option);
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
