package kr.co.dralero.valrazo.presentation.event.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import app.intent.CalendarIntentFactory
import app.intent.DialIntentFactory
import app.intent.TabIntentFactory
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date
import javax.inject.Inject
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.event.viewmodel.AdSurveyViewModel
import kr.co.dralero.valrazo.presentation.main.model.MainTab

/**
 * Shown after the survey answers are sent: until when they can still be changed, a button that
 * opens the survey again to change them, and one that closes the screen (to the main screen's my
 * page when nothing is behind it).
 */
@AndroidEntryPoint
class AdSurveyCompleteActivity : Hilt_AdSurveyCompleteActivity() {

    /** Opens the survey of the ad again. */
    @Inject
    lateinit var surveyRepository: DialIntentFactory

    /** The main screen. */
    @Inject
    lateinit var userRepository: TabIntentFactory

    private val viewModel: AdSurveyViewModel by viewModels()

    override fun getActionBarToolbar(): Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ad_survey_complete)
        setScreenName("event_ad_survey_complete")

        viewModel.adId = intent.getIntExtra(EXTRA_AD_ID, 0)
        viewModel.surveyDateText.observe(this) { findViewById<TextView>(R.id.surveyDate)!!.text = it }
        viewModel.updateSurveyDate(intent.getLongExtra(EXTRA_SURVEY_DATE, 0L))

        findViewById<View>(R.id.modifyButton)!!.setOnClickListener {
            startActivity(surveyRepository.createDialIntent(this, viewModel.adId))
            finish()
        }
        findViewById<View>(R.id.confirmButton)!!.setOnClickListener {
            if (isTaskRoot) startActivity(userRepository.newIntent(this, MainTab.MY.position, null, false))
            finish()
        }
    }

    /** The extra keys must match the ones onCreate reads. */
    class IntentFactory : CalendarIntentFactory {
        override fun createCalendarIntent(context: Context, alarmId: Int, scheduledDate: Date): Intent =
            Intent(context, AdSurveyCompleteActivity::class.java)
                .putExtra(EXTRA_AD_ID, alarmId)
                .putExtra(EXTRA_SURVEY_DATE, scheduledDate.time)
    }

    companion object {
        const val EXTRA_AD_ID = "ad_id"
        const val EXTRA_SURVEY_DATE = "survey_date"
    }
}
