/*
 * Gives BaseFragment the fragment_blank layout ID and leaves the widget setup hook empty, so it
 * adds no behaviour of its own.
 */
package com.camera.three.xiangji.fragment

import com.camera.three.xiangji.R
import com.camera.three.xiangji.base.BaseFragment

/**
 * A simple [Fragment] subclass.
 */
class BlankFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_blank
    }

    override fun initKotlinWidget() {

    }
}
