package ui

/** A state of a home section's view (the sample section's loading, placeholder, default and last-played states). */
interface UiState
