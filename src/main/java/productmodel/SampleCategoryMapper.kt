/*
 * A null name becomes empty; the description is the first functionality, or null when there is
 * none.
 */
package productmodel

import app.dto.MaterialDto

object SampleCategoryMapper {
    fun map(material: MaterialDto): Material =
        Material(material.korName.orEmpty(), material.functionalityList.firstOrNull())
}
