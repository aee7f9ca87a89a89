package kr.co.dralero.valrazo.presentation.thirdparty

/** The remote config value [key], as a Boolean ([RemoteConfigManager.getBoolean]). */
fun getRemoteConfigBoolean(key: String): Boolean = RemoteConfigManager.getBoolean(key)

/** The remote config value [key], as a String ([RemoteConfigManager.getString]). */
fun getRemoteConfigString(key: String): String = RemoteConfigManager.getString(key)
