package kr.co.dralero.valrazo.search.view

import model.SearchFilter

/**
 * Groups the filters into a map keyed by their `parentKey`.
 * Each entry holds the non-null names of the filters under that parent key.
 *
 * Filters without a `parentKey` are ignored.
 *
 * @return Mapping of parent keys to the list of filter names under each key.
 */
internal fun List<SearchFilter>.groupNamesByKey(): Map<String, List<String>> {
    // Key identifies the parent filter, while the value list stores child filter names.
    return this
        .groupBy(SearchFilter::parentKey)
        .mapNotNull { (parentKey, filters) ->
            parentKey?.let { key ->
                key to filters.mapNotNull(SearchFilter::name)
            }
        }
        .toMap()
}
