/*
 * Base fragment that creates its view from a view binding and runs setup hooks once the view
 * exists. onCreateView stores the binding and returns its root; onViewCreated then calls initView,
 * initListeners and initData in that order, so the hooks can use viewBinding.
 */
package com.dallaza.base.android.kotlin.baseviews

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Fragment 基类, 每次创建 Fragment 都应该同时创建 VB 泛型子类
 *
 */
abstract class BaseFragment<T : ViewBinding> : Fragment() {

    protected lateinit var viewBinding: T

    protected abstract fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): T

    protected abstract fun initView(view: View, savedInstanceState: Bundle?)
    protected open fun initListeners() {}
    protected open fun initData() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // viewBinding is only initialized here, so reading it earlier throws.
        viewBinding = createViewBinding(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view, savedInstanceState)
        initListeners()
        initData()
    }

    fun startActivity(clazz: Class<*>) {
        requireContext().startActivity(Intent(requireContext(), clazz))
    }

    fun startActivity(clazz: Class<*>, bundle: Bundle?) {
        // The bundle is passed as activity start options, not as intent extras.
        requireContext().startActivity(Intent(requireContext(), clazz), bundle)
    }
}
