/*
 * Builds the top section of the ringtone home list: an image banner sized to the screen width and
 * filled from the repository, a native ad slot, and four shortcut icons that each open a category
 * detail screen. Construction sizes the banner, starts the banner fetch, and asks for the ad only
 * when the context is an Activity. The single banner subscription lives in disposable: loadBanner
 * replaces it, and the owner must call destroy to release it together with the native ad. A banner
 * click finds its entry by position in the same filtered list that supplied the images.
 */
package com.cyrilio.ringtone.ui.widget

import ads.AdManager
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.cyrilio.ringtone.databinding.HeaderIndexBinding
import com.cyrilio.ringtone.entity.ringtone.ResourceEntity
import com.cyrilio.ringtone.entity.ringtone.ResourceInfo
import com.cyrilio.ringtone.ui.activity.CategoryDetailActivity
import com.cyrilio.ringtone.ui.activity.RingtoneListActivity
import common.BannerImageLoader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import listener.AdListener
import repository.RingtoneRepository
import util.ScreenUtils

/**
 * @desc Header of ringtone index
 */
class IndexHeaderView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflates and attaches the layout to this view on first access, which happens in the init
     * block.
     */
    private val viewBinding: HeaderIndexBinding by lazy {
        HeaderIndexBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Banner entries whose targetid appears here are removed before anything is shown.
     */
    private val hiddenIds = arrayListOf("320809")

    /**
     * Subscription of the banner request in flight or last completed; null after destroy.
     */
    private var disposable: Disposable? = null

    init {
        viewBinding.banner.apply {
            val layoutParams = (layoutParams as LayoutParams)
            layoutParams.width = ScreenUtils.getScreenWidth(context)
            // Keeps a fixed 1.8:1 ratio with integer truncation, e.g. a 1080 px wide screen gives
            // a 600 px tall banner.
            layoutParams.height = (layoutParams.width / 1.8f).toInt()
            setLayoutParams(layoutParams)
        }

        loadBanner()

        (context as? Activity)?.run {
            // Requested only when the context is an Activity; with any other context no native ad
            // is asked for.
            AdManager.getInstance().showNativeAd(
                this,
                viewBinding.nativeContainer,
                "home_native2.0",
                listener = object : AdListener {}
            )
        }

        viewBinding.ivRingtone.setOnClickListener(::onFirstItemClick)

        viewBinding.ivCalling.setOnClickListener(::onSecondItemClick)

        viewBinding.ivAlert.setOnClickListener(::onThirdItemClick)

        viewBinding.ivMessage.setOnClickListener(::onFourthItemClick)
    }

    private fun onFirstItemClick(@Suppress("UNUSED_PARAMETER") v: View) {
        // Only this shortcut passes the name as label and an empty type id; the other three pass
        // an empty label and a type id.
        openCategoryDetail("彩铃", "彩铃", "")
    }

    private fun onSecondItemClick(@Suppress("UNUSED_PARAMETER") v: View) {
        openCategoryDetail("来电", "", "245621")
    }

    private fun onThirdItemClick(@Suppress("UNUSED_PARAMETER") v: View) {
        openCategoryDetail("闹铃", "", "245629")
    }

    private fun onFourthItemClick(@Suppress("UNUSED_PARAMETER") v: View) {
        openCategoryDetail("短信", "", "245625")
    }

    /**
     * Call when the header is discarded so the pending fetch stops delivering to the views and the
     * native ad is released.
     */
    fun destroy() {
        disposable?.dispose()
        disposable = null

        AdManager.getInstance().destroyNativeAd()
    }

    fun loadBanner() {
        // Dropping the previous subscription first means repeated calls never leave two results
        // competing to fill the banner.
        disposable?.dispose()
        disposable = null

        // The fetch runs on the io scheduler, and results arrive on the main thread because they
        // touch views; on error the trace is only printed and the banner is left as it was.
        disposable = RingtoneRepository.fetchBanner().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ info ->
                info.run {
                    // Hidden entries are dropped before the images are extracted
                    data.cols.removeAll { hiddenIds.contains(it.targetid) }
                    viewBinding.banner
                        .setAdapter(BannerImageLoader(extractImages(data.cols)))
                        .setLoopTime(5000)
                        .setOnBannerListener { _, pos -> openRingtoneList(pos) }
                        .start()
                }
            }, { it.printStackTrace() })
    }

    /**
     * Produces one image URL per entry in the same order, so banner position n shows entry n.
     */
    private fun extractImages(list: List<ResourceEntity>): ArrayList<String> {
        val images = arrayListOf<String>()
        list.forEach { images.add(it.simg) }

        return images
    }

    /**
     * Extension on the fetched ResourceInfo, so position indexes the cols list after the hidden
     * entries were removed, which matches the image order.
     */
    private fun ResourceInfo.openRingtoneList(position: Int) {
        data.cols[position].run {
            RingtoneListActivity.start(context, targetid, name, simg)
        }
    }

    private fun openCategoryDetail(categoryName: String, label: String, typeId: String) {
        CategoryDetailActivity.start(context, categoryName, label, typeId)
    }
}
