/*
 * Bridges java.util.function.Function.apply to an abstract map that subclasses implement.
 */
package de.meldalio.sport.domain.mapper

import java.util.function.Function

abstract class Mapper<In : Any, Out> : Function<In, Out> {

    override fun apply(input: In): Out {
        return map(input)
    }

    abstract fun map(input: In): Out

}
