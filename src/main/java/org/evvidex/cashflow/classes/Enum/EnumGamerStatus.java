package org.evvidex.cashflow.classes.Enum;

/**
 * Declares four player statuses, covering normal play, the speed line and two end states.
 */
public enum EnumGamerStatus {
    Normal,
    OnSpeedLine,
    GameOver,
    Win,
}
