package kr.co.dralero.valrazo.presentation.model

/** A share the page asks for: the link ([first]), its message ([second]) and the page's callback id. */
data class QuameBexShareData(val first: String, val second: String?, val callbackId: String?)
