package org.evvidex.cashflow.classes.Enum;

/**
 * Declares four debt kinds; valueOf lookups must match these exact, mixed-case constant names.
 */
public enum EnumDebtType {
    Bank,
    home,
    car,
    family,
}
