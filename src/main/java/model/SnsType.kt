package model

/** The SNS account an event asks for when applying (events/{event_index} "snsType"). */
enum class SnsType {
    INSTAGRAM,
}
