package product

/** The form ApiService.submitForm sends. No caller reads a member yet. */
class SimilarColorProductAdapter
