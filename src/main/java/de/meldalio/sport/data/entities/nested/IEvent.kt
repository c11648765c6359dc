/*
 * Declares an empty interface with no members for types to implement.
 */
package de.meldalio.sport.data.entities.nested

interface IEvent
