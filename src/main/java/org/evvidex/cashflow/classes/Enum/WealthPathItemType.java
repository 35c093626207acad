package org.evvidex.cashflow.classes.Enum;

/**
 * Declares five wealth-path item kinds, a separate type from the eleven-value
 * EnumWealthPathItemTypes.
 */
public enum WealthPathItemType {
    DREAM,
    DEAL,
    PAYDAY,
    CASHFLOW,
    CHARITY
}
