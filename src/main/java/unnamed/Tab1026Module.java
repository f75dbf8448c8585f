/*
 * Builds tab 1026's screen as a plain BaseFragment, a new instance on each call.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.renrilin.stepaward.base.fragment.BaseFragment;

/** Screen module of tab 1026. */
public class Tab1026Module {
    public Fragment createTab1026Fragment() {
        return new BaseFragment();
    }
}
