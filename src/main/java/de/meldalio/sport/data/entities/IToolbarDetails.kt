/*
 * Marker interface with no members. IToolbarItem bounds its toolbarDetails type by it.
 */
package de.meldalio.sport.data.entities

interface IToolbarDetails
