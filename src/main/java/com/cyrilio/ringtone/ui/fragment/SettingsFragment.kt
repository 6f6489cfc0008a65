/*
 * Builds the settings list from the setting_ads.json asset, parsed by Gson into SettingAd objects
 * and handed to SettingAdAdapter. The ICP text comes from AdConfig. A tap opens a screen chosen by
 * the entry's position, and the ICP line opens its own link.
 */
package com.cyrilio.ringtone.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cyrilio.ringtone.adapter.SettingAdAdapter
import com.cyrilio.ringtone.entity.ringtone.SettingAd
import com.cyrilio.ringtone.ui.activity.CancelPrivacyActivity
import com.cyrilio.ringtone.ui.activity.WebDetailsActivity
import com.cyrilio.ringtone.databinding.FragmentSettingBinding
import com.dallaza.base.android.kotlin.baseviews.BaseFragment
import com.demo.kuky.thirdadpart.viewhelper.AdAgreePrivacyStrategySettingsActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import config.AdConfig
import util.AssetReader

/**
 * The settings page: the entries of assets setting_ads.json and the ICP record.
 */
class SettingsFragment : BaseFragment<FragmentSettingBinding>() {

    /**
     * The adapter is lazy because requireContext works only once the fragment is attached;
     * initView is its first use.
     */
    private val adapter by lazy { SettingAdAdapter(requireContext()) }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentSettingBinding.inflate(inflater, container, false)

    override fun initView(view: View, savedInstanceState: Bundle?) {
        viewBinding.rvSettingAds.adapter = adapter
        viewBinding.icp.text = AdConfig.icpInfo()
    }

    override fun initData() {
        val entries = AssetReader.read(requireContext(), "setting_ads.json")
        // The anonymous TypeToken keeps the list's element type, so Gson builds SettingAd objects
        // rather than generic maps.
        adapter.resetData(Gson().fromJson(entries, object : TypeToken<ArrayList<SettingAd>>() {}.type))
    }

    /**
     * The entries open, in the data file's order: the privacy policy, the user agreement, the ad
     * personalisation switch and the revoking of the privacy consent.
     */
    override fun initListeners() {
        adapter.setOnItemClickListener { position, _ ->
            val title = adapter.dataList?.get(position)?.title ?: ""
            // Positions past 3 do nothing.
            when (position) {
                0 -> WebDetailsActivity.start(requireContext(), AdConfig.privacyPolicyUrl(), title)
                1 -> WebDetailsActivity.start(requireContext(), AdConfig.userAgreementUrl(), title)
                2 -> startActivity(AdAgreePrivacyStrategySettingsActivity::class.java)
                3 -> startActivity(CancelPrivacyActivity::class.java)
            }
        }
        viewBinding.icp.setOnClickListener {
            // The ICP link opens with the ICP text as its page title.
            WebDetailsActivity.start(requireContext(), AdConfig.icpUrl(), AdConfig.icpInfo())
        }
    }
}
