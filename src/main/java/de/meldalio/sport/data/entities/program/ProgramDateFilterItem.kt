/*
 * Holds one date filter entry: its display text plus the same date as a millisecond value.
 */
package de.meldalio.sport.data.entities.program

data class ProgramDateFilterItem(val dateText:String,val dateInMillis:Long)
