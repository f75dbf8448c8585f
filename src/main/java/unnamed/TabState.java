package unnamed;

/** The main page's tab state, shared with the pages. */
public class TabState {
    public static Integer tabStatus = 0;
    public static boolean isWelfareTab;
    public static boolean isDefaultTab;
}
