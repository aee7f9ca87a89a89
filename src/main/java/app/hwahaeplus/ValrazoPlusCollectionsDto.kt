package app.hwahaeplus

/** Body the app reads through app/api. No caller reads a field yet. */
class ValrazoPlusCollectionsDto
