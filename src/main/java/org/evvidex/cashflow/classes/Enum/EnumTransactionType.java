package org.evvidex.cashflow.classes.Enum;

/**
 * Declares the transaction kinds; values() and ordinal() follow declaration order, so inserting a
 * constant mid-list shifts every later ordinal.
 */
public enum EnumTransactionType {
    SaveMoney,
    MonthlyCashflow,
    Paying,
    Buy,
    Sell,
    SettleDebt,
    Charity,
    UNEMPLOYIMENT,
    ApplyLoan,
    DIVORCE,
    LAWSUIT,
    TAXAUDIT,
    GAIN,
    INVESTMENT,
    BANKRUPTCY,
    HEALTHCARE,
    BADPARTNER,
    UnforseenRepairs
}
