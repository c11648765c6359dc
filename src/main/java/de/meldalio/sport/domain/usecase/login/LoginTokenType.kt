/*
 * Each constant carries the scope string sent when refreshing tokens.
 */
package de.meldalio.sport.domain.usecase.login

enum class LoginTokenType(val value: String) {
    TSM("tsm"),
    CTPS("ctps"),
    MTVCMP("mtvcmp"),
    NGTVVOD("ngtvvod"),
}
