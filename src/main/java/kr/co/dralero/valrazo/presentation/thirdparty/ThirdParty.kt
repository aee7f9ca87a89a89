package kr.co.dralero.valrazo.presentation.thirdparty

/**
 * The third-party services the app starts with (analytics, push, remote config); the application
 * holds the one instance the component makes.
 */
class ThirdParty
