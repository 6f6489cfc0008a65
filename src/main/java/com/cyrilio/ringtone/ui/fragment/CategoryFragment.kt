/*
 * Shows ringtone categories in a three-column grid, with each top-level category followed by its
 * subcategories, and opens a detail screen when a subcategory is tapped. Loading needs three flags
 * to agree: the activity is created, the page is visible and nothing has loaded yet. Both
 * onActivityCreated and setUserVisibleHint call loadCategories, so whichever comes last starts the
 * request. The list is fetched from a configured URL on OkHttp's thread, parsed with Gson,
 * flattened and posted to the adapter on the UI thread. The bundled category.json is shown instead
 * when the request fails.
 */
package com.cyrilio.ringtone.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyrilio.ringtone.adapter.MultiCategoryAdapter
import com.cyrilio.ringtone.databinding.FragmentCategoryBinding
import com.cyrilio.ringtone.entity.ringtone.CategoryInfo
import com.cyrilio.ringtone.entity.ringtone.ICategory
import com.cyrilio.ringtone.entity.ringtone.SubCategoryInfo
import com.cyrilio.ringtone.ui.activity.CategoryDetailActivity
import com.dallaza.base.android.kotlin.baseviews.BaseFragment
import io.reactivex.disposables.Disposable
import network.HttpManager
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import util.AssetReader
import util.Logger

/**
 * @Desc 铃声细分类列表
 */
class CategoryFragment : BaseFragment<FragmentCategoryBinding>() {

    /**
     * Lazy because requireContext() only works once the fragment is attached; the grid and both
     * load callbacks share this one instance.
     */
    private val adapter by lazy { MultiCategoryAdapter(requireContext()) }

    /**
     * Set once in onActivityCreated; before that, loadCategories returns at once.
     */
    private var categoryActivityCreated = false
    /**
     * Follows the latest setUserVisibleHint value, so a hidden page starts no request.
     */
    private var categoryUserVisible = false
    /**
     * Becomes true only when a response body arrives, and the catch block resets it, so a good
     * load is never repeated on later visits.
     */
    private var categoryDataLoaded = false

    private var disposable: Disposable? = null

    override fun initView(view: View, savedInstanceState: Bundle?) {
        viewBinding.rvCategory.layoutManager = GridLayoutManager(requireContext(), 3, GridLayoutManager.VERTICAL, false)
        viewBinding.rvCategory.adapter = adapter
    }

    override fun initListeners() {
        // position indexes the flattened list of CategoryInfo headers and SubCategoryInfo entries;
        // tapping a header does nothing.
        adapter.setOnItemClickListener { position, _ ->
            adapter.dataList?.get(position)?.apply {
                if (this is SubCategoryInfo) {
                    CategoryDetailActivity.start(requireContext(), title, keyword, index_id)
                }
            }
        }
    }

    fun loadCategories() {
        // Example: if setUserVisibleHint(true) comes before onActivityCreated, this first call
        // returns here, and the call from onActivityCreated does the load.
        if (!categoryActivityCreated || !categoryUserVisible || categoryDataLoaded) {
            return
        }
        // The request URL is the category_url key of a bundled config file.
        val config = AssetReader.read(requireContext(), "ringtone_url_configs.json")
        val endpoint = JSONObject(config).optString("category_url").orEmpty()
        // enqueue runs both callbacks off the main thread, which is why the adapter updates below
        // go through runOnUiThread.
        HttpManager.client().newCall(Request.Builder().url(endpoint).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Logger.log("fetch category fail, load local assets")
                // context is null once the fragment is detached, and then the fallback is skipped.
                context?.let { ctx ->
                    val categoryText = AssetReader.read(ctx, "category.json")
                    // The anonymous TypeToken keeps the generic List<CategoryInfo> type for Gson.
                    val categories = Gson()
                        .fromJson<List<CategoryInfo>>(categoryText, object : TypeToken<List<CategoryInfo>>() {}.type)
                    categories?.let {
                        activity?.runOnUiThread {
                            // Each category is followed by its sub_list, e.g. A(a1, a2) and B(b1)
                            // become [A, a1, a2, B, b1].
                            adapter.resetData(ArrayList<ICategory>().also { items ->
                                categories.forEach {
                                    items.add(it)
                                    items.addAll(it.sub_list)
                                }
                            })
                        }
                    }
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // With a null body nothing runs, and categoryDataLoaded stays false.
                response.body?.string()?.let { json ->
                    categoryDataLoaded = true
                    try {
                        // A status outside 2xx is turned into an exception, so it takes the same
                        // fallback path as unreadable JSON.
                        if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                        val tokenType = object : TypeToken<List<CategoryInfo>>() {}
                        val categories = Gson().fromJson<List<CategoryInfo>>(json, tokenType.type)
                        categories?.let {
                            activity?.runOnUiThread {
                                adapter.resetData(ArrayList<ICategory>().also { items ->
                                    categories.forEach {
                                        items.add(it)
                                        items.addAll(it.sub_list)
                                    }
                                })
                            }
                        }
                    } catch (e: Exception) {
                        // An error answer or a body that is not a category list is a failed
                        // request: the asset list is shown and the next visit asks again.
                        Logger.e(e)
                        categoryDataLoaded = false
                        // Wrapping the exception in an IOException fits onFailure's signature, so
                        // the bundled list is shown.
                        onFailure(call, IOException(e))
                    }
                }
            }
        })
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentCategoryBinding.inflate(inflater, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Also tries a load here, in case visibility was reported first.
        categoryActivityCreated = true
        loadCategories()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        disposable = null
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        categoryUserVisible = isVisibleToUser
        loadCategories()
    }
}
