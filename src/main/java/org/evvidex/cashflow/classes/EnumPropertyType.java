/*
 * Lists six property kinds. Ordinals follow declaration order, starting with House at 0.
 */
package org.evvidex.cashflow.classes;

public enum EnumPropertyType {
    House,
    Building,
    Apartment,
    land ,
    Business,
    VILLA
}
