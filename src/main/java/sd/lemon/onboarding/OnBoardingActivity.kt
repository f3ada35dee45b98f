/*
 * Runs the onboarding screen in fullscreen and adds OnBoardingFragment on first creation, then
 * decides where the user goes next based on the saved session. A logged-in user whose mobile
 * number or full name is missing is sent to UpdateProfileActivity for a result. onActivityResult
 * then opens ServicePickerActivity if the update succeeded and closes onboarding either way. A
 * logged-in user with a complete profile goes straight to the service picker. The language button
 * toggles the locale, reconfigures fonts and restarts this activity, which repeats the same
 * session check.
 */
package sd.lemon.onboarding

import analytics.LocaleManager
import analytics.PreferencesManager
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import app.config2.Session
import com.google.android.material.button.MaterialButton
import fonts.FontManager
import id.OnBoardingFragment
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import app.lemon.R
import app.lemon.ResourceIds
import app.lemon.ServicePickerActivity
import sd.lemon.commons.BaseActivity
import sd.lemon.user.updateprofile.UpdateProfileActivity

class OnBoardingActivity :BaseActivity() {
    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_on_boarding)
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate on top.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.contentView, OnBoardingFragment())
                .commit()
        }

        val session = Session(PreferencesManager(this), LocaleManager(this))

        if (session.isLoggedIn) {


            // TextUtils.isEmpty is true for both null and "", so either field being absent or
            // blank forces the profile update.
            if(TextUtils.isEmpty(session.user.mobileNumber) || TextUtils.isEmpty(session.user.fullName))
            {
                // Request code 1 must match the check in onActivityResult. This activity is not
                // finished here so that it is still alive to receive the result.
                startActivityForResult(UpdateProfileActivity.createIntent(this), 1)
            } else {

                startActivity(Intent(this, ServicePickerActivity::class.java))
                // Finishing removes onboarding from the back stack, so Back from the service
                // picker does not return here.
                finish()
            }
        }

        findViewById<MaterialButton>(ResourceIds.changeLanguageButton)
            .setOnClickListener{ this.onRestartClicked(it)}

        findViewById<MaterialButton>(ResourceIds.continueButton)
            .setOnClickListener{ this.onServicePickerClicked(it)}
    }

    /**
     * The locale is toggled before the font setup and the restart, so the new instance is created
     * with the switched language and the reconfigured fonts.
     */
    private fun restartWithFont() {
        val localeManager =
            LocaleManager(this)
        localeManager.toggleLanguage()
        val fontManager = FontManager.instance
        fontManager.init(
            fontManager.builder().addInterceptor(
                CalligraphyInterceptor(
                    CalligraphyConfig.Builder().setDefaultFontPath(getString(R.string.app_font))
                        .setFontAttrId(R.attr.fontPath)
                        .addCustomStyle(AppCompatTextView::class.java, android.R.attr.textViewStyle)
                        .build()
                )
            ).build()
        )
        // A fresh instance runs onCreate again, including the session redirect, and the current
        // one is finished so only one copy stays on the stack.
        startActivity(Intent(this, OnBoardingActivity::class.java))
        finish()
    }

    private fun onRestartClicked(views: View?) {
        restartWithFont()
    }

    private fun onServicePickerClicked(views: View?) {
        // Unlike the logged-in path, onboarding is not finished here, so Back from the service
        // picker returns to it.
        startActivity(Intent(this, ServicePickerActivity::class.java))
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1) {

            if (resultCode == RESULT_OK) {
                startActivity(Intent(this, ServicePickerActivity::class.java))
            }
            // Runs for every result code of request 1. Cancelling the profile update therefore
            // closes onboarding without opening the service picker.
            finish()
        }
    }
}
