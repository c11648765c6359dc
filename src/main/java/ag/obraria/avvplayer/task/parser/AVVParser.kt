/*
 * Defines a parser that turns a string input into a value of type OUT.
 */
package ag.obraria.avvplayer.task.parser

interface AVVParser<OUT> {

    fun parse(input: String): OUT
}
