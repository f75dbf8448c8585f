/*
 * Holds the app-wide set of feature objects: a config, the main-tab module that supplies default
 * tabs, and one module per tab group whose factories build the tab screens. One eagerly built
 * instance is reached through getInstance, and its getters return the same module objects on every
 * call. It also resolves the hot-start service through ARouter on demand.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.renrilin.stepaward.base.bean.MainTabBean;
import com.renrilin.stepaward.base.fragment.BaseFragment;

import java.util.List;

/** The app's component: its config, the main tab module and the screen modules of the tabs. */
public class AppComponent {
    /**
     * Created when the class loads; getInstance returns this object every time, so the modules it
     * holds are shared across the whole app.
     */
    private static final AppComponent INSTANCE = new AppComponent();

    /**
     * Each module is created once together with the component and never replaced, so callers of a
     * getter always get the same object.
     */
    private final Config config = new Config();
    private final MainTabModule mainTabModule = new MainTabModule();
    private final Tab49Module tab49Module = new Tab49Module();
    private final Tab489Module tab489Module = new Tab489Module();
    private final Tab267Module tab267Module = new Tab267Module();
    private final Tab164Module tab164Module = new Tab164Module();
    private final Tab691Module tab691Module = new Tab691Module();
    private final Tab1075Module tab1075Module = new Tab1075Module();
    private final Tab1026Module tab1026Module = new Tab1026Module();
    private final Tab1034Module tab1034Module = new Tab1034Module();
    private final Tab21Module tab21Module = new Tab21Module();

    public AppComponent() {
    }

    public static AppComponent getInstance() {
        return INSTANCE;
    }

    /** The hot-start service the app registers with the router (null when not registered). */
    public Object getServiceProvider() {
        // Resolved through ARouter on every call rather than cached, so ARouter must be
        // initialised first; the result is an untyped Object that callers cast to the service
        // type.
        return ARouter.getInstance().build("/hotStart/HotStartService").navigation();
    }

    public Config getConfig() {
        return config;
    }

    public MainTabModule getMainTabModule() {
        return mainTabModule;
    }

    public Tab49Module getTab49Module() {
        return tab49Module;
    }

    public Tab489Module getTab489Module() {
        return tab489Module;
    }

    public Tab267Module getTab267Module() {
        return tab267Module;
    }

    public Tab164Module getTab164Module() {
        return tab164Module;
    }

    public Tab691Module getTab691Module() {
        return tab691Module;
    }

    public Tab1075Module getTab1075Module() {
        return tab1075Module;
    }

    public Tab1026Module getTab1026Module() {
        return tab1026Module;
    }

    public Tab1034Module getTab1034Module() {
        return tab1034Module;
    }

    public Tab21Module getTab21Module() {
        return tab21Module;
    }

    public static class Config {
        /** The app's product id (hidden, as in AdApplication's config). */
        public String getProductId() {
            // Decoded again on every call; nothing is cached.
            return StringDecoder.decode("");
        }
    }

    public static class MainTabModule {
        /** The tabs shown without the server's list: steps (tab 7) and mine (tab 3). */
        public List<MainTabBean> getDefaultTabs() {
            // Parsed anew on each call, so every caller gets its own list and may change it
            // without affecting others. The order follows the JSON array: index 0 is id 7 and
            // index 1 is id 3, and both are type 1.
            return JSON.parseArray("[{\"index\":0,\"type\":1,\"id\":7,\"title\":\"Steps\"},"
                    + "{\"index\":1,\"type\":1,\"id\":3,\"title\":\"Mine\"}]", MainTabBean.class);
        }
    }

    /**
     * Each factory method in the tab modules below returns a new, plain BaseFragment on every
     * call. The tab number in the method name does not change what is built, and no fragment is
     * reused.
     */
    public static class Tab49Module {
        public Fragment createTab49Fragment() {
            return new BaseFragment();
        }

        public Fragment createTab66Fragment() {
            return new BaseFragment();
        }

        public Fragment createTab67Fragment() {
            return new BaseFragment();
        }

        public Fragment createTab77Fragment() {
            return new BaseFragment();
        }
    }

    public static class Tab489Module {
        public Fragment createTab489Fragment() {
            return new BaseFragment();
        }

        public Fragment createTab490Fragment() {
            return new BaseFragment();
        }

        public Fragment createTab491Fragment() {
            return new BaseFragment();
        }
    }

    public static class Tab267Module {
        public Fragment createTab267Fragment() {
            return new BaseFragment();
        }

        public Fragment createTab268Fragment() {
            return new BaseFragment();
        }
    }

    public static class Tab164Module {
        public Fragment createTab164Fragment() {
            return new BaseFragment();
        }
    }

    public static class Tab691Module {
        public Fragment createTab691Fragment() {
            return new BaseFragment();
        }
    }

    public static class Tab1075Module {
        public Fragment createTab1075Fragment() {
            return new BaseFragment();
        }

        public Fragment createTab1076Fragment() {
            return new BaseFragment();
        }

        public Fragment createTab1077Fragment() {
            return new BaseFragment();
        }

        public Fragment createTab1078Fragment() {
            return new BaseFragment();
        }
    }

    public static class Tab1034Module {
        public Fragment createTab1034Fragment() {
            return new BaseFragment();
        }

        public Fragment createTab1035Fragment() {
            return new BaseFragment();
        }
    }

    public static class Tab21Module {
        public Fragment createTab21Fragment() {
            return new BaseFragment();
        }
    }
}
