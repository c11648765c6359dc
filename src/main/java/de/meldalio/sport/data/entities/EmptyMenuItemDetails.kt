/*
 * Details with no members, paired with EmptyMenuItem to satisfy IMenuItemDetails.
 */
package de.meldalio.sport.data.entities

class EmptyMenuItemDetails : IMenuItemDetails
