package org.evvidex.cashflow.classes.Enum;

/**
 * Declares five market card kinds: four property variants and one stock market kind.
 */
public enum EnumMarketType {
    PropertyBuyer,
    PropertyChanges,
    PropertyMustSell,
    PropertyDamage,
    StockMarket

}
