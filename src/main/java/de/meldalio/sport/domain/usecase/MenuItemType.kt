/*
 * Selects which menu the IGetMenuUseCase loads: MAIN, SUB or BOTTOM.
 */
package de.meldalio.sport.domain.usecase

enum class MenuItemType {
    MAIN, SUB, BOTTOM
}
