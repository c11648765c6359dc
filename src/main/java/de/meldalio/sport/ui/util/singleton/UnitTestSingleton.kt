/*
 * Holds one process-wide mutable flag, isUnitTest, defaulting to false.
 */
package de.meldalio.sport.ui.util.singleton

object UnitTestSingleton {
    var isUnitTest = false
}
