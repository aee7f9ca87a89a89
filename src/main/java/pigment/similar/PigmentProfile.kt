package pigment.similar

/** The pigment pages' promotion texts as the repository hands them on. No caller reads a member yet. */
class PigmentProfile
