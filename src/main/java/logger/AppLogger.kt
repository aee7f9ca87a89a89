package logger

/** The app logger; one class, logging.AppLogger. */
typealias AppLogger = logging.AppLogger
