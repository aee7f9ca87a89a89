/*
 * Observes two view-model streams before building the Compose screen. pageState decides between
 * signing out (left = true) and a failure toast, and errorStateLive raises the same toast.
 * loadItems starts filling userInfoState, which the screen filters down to checkable reasons. The
 * ticked reason ids live only in composition state, and the button sends the names of the ticked
 * reasons as one string.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.intent.CartIntentFactory
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.application.ActivityInjectors
import kr.co.dralero.valrazo.application.ComponentApplication
import kr.co.dralero.valrazo.presentation.activity.ComponentViewModelActivity
import kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel.WithdrawalViewModel
import ti.MyPageItem

/**
 * Leaving the service (회원 탈퇴, from the edit-user-info screen): the reasons to tick (support/deactivations/options,
 * [WithdrawalViewModel.loadItems]) and the withdraw button. Without a ticked reason it asks for one; otherwise the ticked
 * reasons go with the leave request ([WithdrawalViewModel.withdrawWithReason]) and, once the member is gone, she is signed
 * out to the entrance.
 */
class WithdrawalActivity : ComponentViewModelActivity() {

    /**
     * Created lazily by the viewModels delegate and kept across configuration changes.
     */
    private val viewModel: WithdrawalViewModel by viewModels()

    override fun getActionBarToolbar(): Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setScreenName("withdrawal")
        // Only the first component of each pageState value is used. True signs out and finishes
        // the affinity's activities; false shows the failure toast. The casts on the sign-out path
        // throw if the application is not a ComponentApplication or its component does not
        // implement ActivityInjectors.
        viewModel.pageState.observe(this) { (left, _) ->
            if (left) {
                ((application as ComponentApplication).generatedComponent() as ActivityInjectors).signInManager().logout(this, true)
                finishAffinity()
            } else {
                Toast.makeText(this, R.string.mp81_withdraw_failed, Toast.LENGTH_SHORT).show()
            }
        }
        viewModel.errorStateLive.observe(this) {
            // The toast shows only when getContentIfNotHandled() returns a non-null value.
            if (it.getContentIfNotHandled() != null) Toast.makeText(this, R.string.mp81_withdraw_failed, Toast.LENGTH_SHORT).show()
        }
        viewModel.loadItems()
        setContent { WithdrawalScreen() }
    }

    @androidx.compose.runtime.Composable
    private fun WithdrawalScreen() {
        // Items that are not Checkable are dropped. Until userInfoState has a value the list is
        // empty, so only the titles and the button are drawn.
        val reasons = viewModel.userInfoState.observeAsState(emptyList()).value.filterIsInstance<MyPageItem.Checkable>()
        // remember keeps the ticked ids across recompositions but not across activity recreation,
        // so a rotation clears the ticks.
        val ticked = remember { mutableStateListOf<Int>() }
        Column(modifier = Modifier.fillMaxSize().background(Color.White).padding(16.dp)) {
            Text(text = stringResource(R.string.mp81_withdraw), fontSize = 18.sp)
            Text(text = stringResource(R.string.mp81_withdraw_reason), fontSize = 14.sp, modifier = Modifier.padding(vertical = 12.dp))
            // Tapping a row toggles its id: remove returns false when the id was absent, and only
            // then is it added. With ticked = [3], tapping 3 empties the list and tapping 5 gives
            // [3, 5].
            reasons.forEach { reason ->
                Row(
                    modifier = Modifier.fillMaxWidth().clickable { if (!ticked.remove(reason.id)) ticked.add(reason.id) },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A null onCheckedChange leaves the checkbox without its own click handling,
                    // so taps go to the row.
                    Checkbox(checked = reason.id in ticked, onCheckedChange = null)
                    Text(text = reason.name, fontSize = 15.sp)
                }
            }
            // picked keeps the order of reasons, not the order of ticking. Ticking B and then A
            // sends "A, B" when A comes first in the list.
            Button(
                onClick = {
                    val picked = reasons.filter { it.id in ticked }
                    if (picked.isEmpty()) {
                        Toast.makeText(this@WithdrawalActivity, R.string.mp81_withdraw_no_reason, Toast.LENGTH_SHORT).show()
                    } else {
                        viewModel.withdrawWithReason(picked.joinToString(", ") { it.name })
                    }
                },
                modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
            ) { Text(text = stringResource(R.string.mp81_withdraw_button)) }
        }
    }

    class IntentFactory : CartIntentFactory {
        override fun createIntent(context: Context): Intent = Intent(context, WithdrawalActivity::class.java)
    }
}
