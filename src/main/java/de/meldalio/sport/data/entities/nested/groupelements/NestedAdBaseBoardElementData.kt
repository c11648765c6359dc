/*
 * Carries one optional identifier as an ad baseboard element's payload.
 */
package de.meldalio.sport.data.entities.nested.groupelements

data class NestedAdBaseBoardElementData(val identifier: String?)
