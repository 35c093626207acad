/*
 * Lists seven life-circle item kinds, with ordinals from Market at 0 to Unemployment at 6.
 */
package org.evvidex.cashflow.classes;

public enum LifeCircleItemTypeEnum {
    Market, Deal, Doodad,Baby,Charity,Salary,Unemployment
}
