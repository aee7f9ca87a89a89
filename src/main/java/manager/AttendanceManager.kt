package manager

/** The attendance check's state; the attendance screen's field injector hands it over, the page keeps its own. */
class AttendanceManager
