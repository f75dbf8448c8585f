package unnamed;

/**
 * The data of a loaded ad, as its loader gives it (may be null).
 */
public class AdData {
    private final Object data;

    public AdData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
