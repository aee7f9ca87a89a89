/*
 * Supplies the device id given at construction and the version code and name read through
 * ApplicationUtil, as a ConfigurationProvider.
 */
package kr.co.dralero.valrazo.presentation.util

import config.ConfigurationProvider

class DeviceInfo(
    private val deviceId: String,
    private val applicationUtil: ApplicationUtil
) : ConfigurationProvider {

    override fun getVersionCode(): Int = applicationUtil.getVersionCode()
    override fun getDeviceId(): String = deviceId
    override fun getVersionName(): String = applicationUtil.getVersionName()
}
