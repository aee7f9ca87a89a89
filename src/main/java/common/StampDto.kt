package common

/** The promotion stamp shown on goods. No caller reads a field yet. */
class StampDto
