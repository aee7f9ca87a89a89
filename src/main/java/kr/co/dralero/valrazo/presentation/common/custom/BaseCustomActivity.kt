package kr.co.dralero.valrazo.presentation.common.custom

import kr.co.dralero.valrazo.presentation.activity.BaseActivity

/** Base of the content screens (ValraZo+ content, event content, coupons): a BaseActivity with its own toolbar. */
abstract class BaseCustomActivity : BaseActivity()
