package com.renrilin.stepaward.module.fuli.fragment;

import com.renrilin.stepaward.base.fragment.BaseFragment;

public class DynamicFuLiFragment extends BaseFragment {
}
