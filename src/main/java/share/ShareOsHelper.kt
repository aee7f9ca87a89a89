package share

/** The special-offer crew screen's share helper: the crew page shares through the web view's own share sheet. */
class ShareOsHelper
