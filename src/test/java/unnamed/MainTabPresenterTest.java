/*
 * Checks that buildFragments turns a parsed tab list into screens ordered by each tab's index
 * field rather than by list order, and that it records where the welfare and mine tabs landed. The
 * callback is null, because buildFragments is expected not to use it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.renrilin.stepaward.base.bean.MainTabBean;
import com.renrilin.stepaward.base.fragment.BaseFragment;
import com.renrilin.stepaward.module.compass.CompassActivity;
import com.renrilin.stepaward.module.fragment.EmptyFragment;
import com.renrilin.stepaward.module.fuli.fragment.FuLiFragment;
import com.renrilin.stepaward.module.mine.FakeMineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainTabPresenterTest {

    @Test
    public void buildFragmentsGivesOneScreenPerTabInIndexOrder() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainTabPresenter presenter = new MainTabPresenter(activity, null);
        List<MainTabBean> tabs = JSON.parseArray("[{index:2,type:1,id:20,title:'Mine'},{index:0,type:1,id:0,title:'Welfare'},"
                + "{index:1,type:1,id:377,title:'Compass'},{index:3,type:4,id:9,title:'More'},{index:4,type:3,id:8}]", MainTabBean.class);

        // Sorted by index: 0 Welfare gives FuLiFragment, 1 Compass gives CompassActivity, 2 Mine
        // gives FakeMineFragment, and 3 More (type 4) gives EmptyFragment. The index-4 tab of type
        // 3 gets no screen, so five tabs give four.
        ArrayList<BaseFragment> fragments = presenter.buildFragments(tabs);

        List<Class<?>> classes = new ArrayList<>();
        for (Object fragment : fragments) {
            classes.add(fragment.getClass());
        }
        assertEquals(List.of(FuLiFragment.class, CompassActivity.class, FakeMineFragment.class, EmptyFragment.class), classes);
        assertEquals(0, presenter.getWelfareTabIndex());
        assertEquals(2, presenter.mineTabIndex);
    }
}
