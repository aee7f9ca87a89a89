package common

/** The period of a goods' daily sale. No caller reads a field yet. */
class DailySalesPeriodDto
