package unnamed;

/**
 * The raw event a {@link ResultListener} receives with its result.
 */
public class Event {
}
