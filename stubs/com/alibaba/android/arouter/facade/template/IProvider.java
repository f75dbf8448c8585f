// Stand-in for ARouter's IProvider (arouter-api; its launcher can't run under Robolectric): a service found by its @Route path.
package com.alibaba.android.arouter.facade.template;

import android.content.Context;

public interface IProvider {
    void init(Context context);
}
