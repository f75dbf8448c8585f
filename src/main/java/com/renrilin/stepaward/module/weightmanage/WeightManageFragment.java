package com.renrilin.stepaward.module.weightmanage;

import com.renrilin.stepaward.base.fragment.BaseFragment;

public class WeightManageFragment extends BaseFragment {
}
