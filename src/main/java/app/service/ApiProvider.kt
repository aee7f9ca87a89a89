/*
 * Hands out the home license call of the given ApiService through getApi.
 */
package app.service

import app.api.ApiService

class ApiProvider(private val webService: ApiService) {
    fun getApi() = webService.getHomeLicense()
}
