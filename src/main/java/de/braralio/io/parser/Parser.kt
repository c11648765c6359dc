/*
 * Memberless marker type for parsers; covariant OUT appears only as output.
 */
package de.braralio.io.parser

interface Parser<out OUT>
