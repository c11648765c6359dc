/*
 * A marker subtype of the PDV item that adds no members, so code can tell these items apart only
 * by type.
 */
package de.meldalio.sport.backend.tealium.items.interfaces

interface ITrackingEmetriqPDVItem : ITrackingPDVItem
