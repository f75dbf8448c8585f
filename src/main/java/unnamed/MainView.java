package unnamed;

/** The main page's view contract (implemented by its presenter). */
public interface MainView {
}
