/*
 * Hosts the app's four main pages in a swipeable pager that stays in step with a bottom navigation
 * bar, and wires up event-bus reactions, a rating prompt, ads and an exit confirmation. `initData`
 * subscribes to two events: one jumps back to the first page, the other shows a success dialog
 * after a delay. `initView` creates the shared player if none exists, attaches the pager and
 * styles the bar, then may show the rating dialog and an interstitial. Choosing a bar item moves
 * the pager, and paging updates the bar. The back key opens `ExitDialog`, and `onDestroy`
 * unregisters from the bus and releases ad resources.
 */
package com.cyrilio.ringtone.ui.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.cyrilio.ringtone.RingtoneApplication
import com.cyrilio.ringtone.databinding.ActivityMainBinding
import com.cyrilio.ringtone.entity.ChangeRingtoneEvent
import com.cyrilio.ringtone.entity.SetRingtoneSuccessEvent
import com.cyrilio.ringtone.ui.fragment.CategoryFragment
import com.cyrilio.ringtone.ui.fragment.MainRankFragment
import com.cyrilio.ringtone.ui.fragment.RingtoneListFragment
import com.cyrilio.ringtone.ui.fragment.SettingsFragment
import com.cyrilio.ringtone.ui.widget.EditsPopup
import com.cyrilio.ringtone.ui.widget.SetSuccessfulDialog
import com.cyrilio.ringtone.utils.RingtonePlayer
import com.dallaza.base.android.kotlin.baseadapters.BaseFragmentPagerAdapter
import com.dallaza.base.android.kotlin.baseviews.BaseActivity
import com.mera.ringtone.R

import app.ringtone.RatingPromptHelper

import ads.AdManager
import ad.loader.AdSdk

import event.EventBus

import utils.ActivityHelper
import util.Logger
import util.ToastUtils

import kotlin.system.exitProcess

class MainActivity : BaseActivity<ActivityMainBinding>() {

    val TAG by lazy { MainActivity::class.java.simpleName }

    /**
     * The list order fixes the page indices that both listeners in `initListeners` rely on: 0 is
     * the ringtone list, 1 category, 2 rank, 3 settings. There is one empty title per page.
     */
    val pagerAdapter by lazy {
        BaseFragmentPagerAdapter(
            supportFragmentManager,
            arrayListOf(
                RingtoneListFragment.newCategoryInstance("243345", true),
                CategoryFragment(),
                MainRankFragment(),
                SettingsFragment()
            ),
            arrayOf("", "", "", "")
        )
    }

    /**
     * Built on first use and reused for every success event.
     */
    val successDialog by lazy { SetSuccessfulDialog() }

    // Asks the user to rate the app in the market
    val ratingDialog by lazy {
        // If no app can handle the market URI, the throwable is caught and a toast is shown
        // instead of crashing.
        AlertDialog.Builder(this)
            .setTitle(R.string.rate_dialog_hint)
            .setMessage(R.string.rate_dialog_text)
            .setPositiveButton(R.string.yes) { dialog: DialogInterface, _: Int ->
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=${packageName}")
                        )
                    )
                } catch (e: Throwable) {
                    e.printStackTrace()
                    ToastUtils.show(this@MainActivity, "未找到应用市场")
                }

                // This runs whether or not the market opened, so either outcome counts as rated.
                // "No" only dismisses the dialog.
                RatingPromptHelper.markRated(this@MainActivity)
                dialog.dismiss()
            }
            .setNegativeButton(R.string.no) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            }
            .create()
    }

    override fun createViewBinding() = ActivityMainBinding.inflate(layoutInflater)

    /**
     * Both subscriptions are keyed to this activity and are removed in `onDestroy`.
     */
    override fun initData() {
        EventBus.apply {
            subscribe(this@MainActivity, ChangeRingtoneEvent::class.java, {
                // Moves to the first page with animation, and `onPageSelected` then moves the bar
                // back to home.
                binding.mainVp.setCurrentItem(0, true)
            })

            subscribe(this@MainActivity, SetRingtoneSuccessEvent::class.java, { event ->
                Handler().postDelayed({
                    Logger.log("===${event.success}")
                    successDialog.showSafely(supportFragmentManager, "success")
                }, 500)
            }, {
                Log.e(TAG, "", it)
            })
        }
    }

    override val isFullScreen: Boolean
        get() = true

    override fun initView(savedInstanceState: Bundle?) {
        ActivityHelper.setup(this)

        RatingPromptHelper.apply {
            incrementCreateCount(this@MainActivity)
            // The player lives on the application object, so it is created only when it is null
            // and then outlasts this activity.
            if (RingtoneApplication.player == null) {
                RingtoneApplication.player = RingtonePlayer.getValue(applicationContext)
            }
            binding.mainVp.apply {
                adapter = pagerAdapter
                // With four pages, a limit of 3 keeps every page attached, so switching tabs does
                // not rebuild fragments.
                offscreenPageLimit = 3
            }
            binding.bottomNavigation.apply {
                isHorizontalScrollBarEnabled = false
                labelVisibilityMode = NavigationBarView.LABEL_VISIBILITY_LABELED
            }

            if (shouldShowRating(this@MainActivity)) {
                // The shown count is raised before the dialog appears, so it includes this
                // display.
                incrementShownCount(this@MainActivity)
                ratingDialog.show()
            }

            // The splash says whether it has shown an ad; if it has, no interstitial follows.
            if (intent.getBooleanExtra("loadInterstitial", true)) {
                // A missing extra defaults to true, so any launch that does not carry the flag
                // gets the interstitial.
                AdManager.getInstance().showInterstitial(this@MainActivity, "main_insert_2.0")
            }
        }
    }

    override fun initListeners() {
        binding.run {
            bottomNavigation.setOnNavigationItemSelectedListener(object : BottomNavigationView.OnNavigationItemSelectedListener {
                // Holds the last index moved to from the bar. It starts at -1, so the first
                // selection always moves the pager, and re-choosing the same item does not call
                // `setCurrentItem` again.
                private var selectedIndex = -1

                override fun onNavigationItemSelected(item: MenuItem): Boolean {
                    // Any id not listed, including home, maps to page 0.
                    val index = when (item.itemId) {
                        R.id.i_category -> 1
                        R.id.i_rank -> 2
                        R.id.i_me -> 3
                        // The middle item opens the edits popup instead of a page
                        R.id.i_empty -> {
                            EditsPopup().show(supportFragmentManager, "edits")
                            // Returning false leaves the earlier item highlighted, since the popup
                            // is not a page.
                            return false
                        }
                        else -> 0
                    }
                    if (selectedIndex != index) {
                        binding.mainVp.setCurrentItem(index, true)
                        selectedIndex = index
                    }
                    return true
                }
            })

            mainVp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    // Setting `selectedItemId` notifies the item-selected listener above, which
                    // records this index for the same page.
                    binding.bottomNavigation.selectedItemId = when (position) {
                        1 -> R.id.i_category
                        2 -> R.id.i_rank
                        3 -> R.id.i_me
                        else -> R.id.i_home
                    }
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops bus callbacks from touching a destroyed activity.
        EventBus.unregister(this)
        AdSdk.release(this)
        AdManager.getInstance().destroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // For back, the dialog opens every time and `super` is skipped, so the default back
        // handling does not run from here. Other keys go through normally.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ExitDialog(this@MainActivity).show()

            return false
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * This is an inner class so it can finish the enclosing activity. Its layout is inflated when
     * the dialog is constructed, with no parent.
     */
    inner class ExitDialog(val ctx: Context) : AlertDialog(ctx) {

        val contentView =
            LayoutInflater.from(ctx).inflate(R.layout.dialog_exit, null)

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(contentView)

            contentView.findViewById<FrameLayout>(R.id.container).run {
                val activity = this@MainActivity

                // The native ad is requested at the first pre-draw, when the container's laid-out
                // width is known. The listener removes itself first, so this runs only once per
                // dialog.
                viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        viewTreeObserver.removeOnPreDrawListener(this)
                        AdManager.getInstance().showNativeAd(
                            activity,
                            container = this@run,
                            position = "exit_native",
                            width = this@run.width
                        )
                        // Returning true lets the current frame draw.
                        return true
                    }
                })
            }

            contentView.run {
                findViewById<TextView>(R.id.cancel_action).setOnClickListener {
                    dismiss()
                }

                findViewById<TextView>(R.id.ensure_action).setOnClickListener {
                    dismiss()

                    // Confirming releases the ad SDK, finishes the activity, and then ends the
                    // process with status 0.
                    AdSdk.release(ctx)

                    this@MainActivity.finish()

                    exitProcess(0)
                }
            }
        }
    }
}
