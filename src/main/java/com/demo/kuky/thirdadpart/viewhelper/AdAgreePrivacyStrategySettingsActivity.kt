/*
 * Shows a settings screen with one switch, defaulting to on, that stores whether the user agrees
 * to the ad privacy strategy. Each toggle saves the new value at once, then shows a dialog saying
 * the change takes effect next launch; confirming it closes the screen. The toolbar's up button
 * behaves like back.
 */
package com.demo.kuky.thirdadpart.viewhelper

import android.os.Bundle
import android.view.MenuItem
import android.widget.Switch
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.demo.kuky.thirdadpart.R
import app.util.PrefUtils

class AdAgreePrivacyStrategySettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_ad_agree_privacy_strategy_settings)

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        findViewById<Switch>(R.id.switch_agree_privacy_strategy).apply {
            isChecked = PrefUtils.getBoolean(this@AdAgreePrivacyStrategySettingsActivity, "com.ad.qq.agree_privacy_strategy", true)
            setOnCheckedChangeListener { _, isChecked ->
                PrefUtils.putBoolean(this@AdAgreePrivacyStrategySettingsActivity, "com.ad.qq.agree_privacy_strategy", isChecked)
                // Because the dialog is not cancelable, the user can only leave it through the
                // confirm button, which also finishes the activity.
                AlertDialog.Builder(this@AdAgreePrivacyStrategySettingsActivity)
                        .setCancelable(false)
                        .setTitle("提示")
                        .setMessage("个性化设置将在下次启动生效.")
                        .setPositiveButton("确定") { dialog, _ ->
                            dialog.dismiss()
                            finish()
                        }
                        .create()
                        .show()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // Returns true for every item, so any menu selection is treated as handled, not only home.
        return true
    }
}
