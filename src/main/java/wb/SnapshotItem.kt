package wb

/** One stored value of a snapshot. */
class SnapshotItem(val key: String, val value: Any?)
