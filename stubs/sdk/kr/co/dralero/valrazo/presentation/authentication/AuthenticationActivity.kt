// Stand-in for the identity check screen (AuthenticationActivity), whose outside verification service no registry here serves.
// One button checks a stand-in person at once and answers RESULT_OK; back answers RESULT_CANCELED. No network.
package kr.co.dralero.valrazo.presentation.authentication

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import kr.co.dralero.valrazo.R

class AuthenticationActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { setText(R.string.identity_check_stand_in_title) })
            addView(Button(context).apply {
                setText(R.string.identity_check_stand_in_confirm)
                setOnClickListener {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            })
        })
    }
}
