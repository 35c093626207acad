package org.evvidex.cashflow.classes.Enum;

/**
 * Declares eleven wealth-path item kinds; name-based lookups match these spellings exactly as
 * written.
 */
public enum EnumWealthPathItemTypes {
    DREAM,
    PROPERTY,
    INVESTMENT,
    CHAIRITY,
    DIVORCE,
    LAWSUIT,
    TAXAUDIT,
    CASHFLOWDAY,
    BADPARTNER,
    UNFORESEENREPAIR,
    HEALTHCARE
}
