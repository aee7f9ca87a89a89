package contract

/** What a web-page screen's view model carries out for an intent (the attendance and invite pages). */
interface Action
