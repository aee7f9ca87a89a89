package kr.co.dralero.valrazo.presentation.thirdparty.braze

import com.braze.ui.inappmessage.factories.DefaultInAppMessageViewWrapperFactory

/** Wraps Braze in-app message views the SDK's default way. */
class CustomInAppMessageViewWrapperFactory : DefaultInAppMessageViewWrapperFactory()
