package state

/**
 * What has been logged once for an event row: [uuid] names the row's impression, and each flag is set
 * the first time its check runs.
 */
class EventCheckState(
    val uuid: String,
) {
    var firstFlag: Boolean = false
    var secondFlag: Boolean = false
}
