/*
 * Service interface, looked up as an IProvider, that supplies the home and mine fragments.
 */
package unnamed

import com.renrilin.stepaward.base.fragment.BaseFragment
import com.alibaba.android.arouter.facade.template.IProvider

interface FragmentProvider : IProvider {
  fun getHomeFragment(): BaseFragment
  fun getMineFragment(): BaseFragment
}
