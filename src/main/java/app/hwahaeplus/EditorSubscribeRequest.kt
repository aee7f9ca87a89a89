package app.hwahaeplus

import com.google.gson.annotations.SerializedName

/** Subscribe (true) or unsubscribe (false) an editor. */
class EditorSubscribeRequest(@SerializedName("isSubscribe") val isSubscribe: Boolean)
