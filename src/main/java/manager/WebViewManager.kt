package manager

/** The web view settings of a web screen; the web screens' field injectors hand it over, the pages set up their own. */
class WebViewManager
