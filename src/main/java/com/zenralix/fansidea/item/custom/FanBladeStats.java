/*
 * Four immutable wind values for a fan blade, with preset tiers from copper up to netherite and a
 * ZERO value.
 */
package com.zenralix.fansidea.item.custom;

/**
 * 风扇数据类
 *
 * @param windRange   风压范围
 * @param windStrength 风压强度
 * @param windMaxSpeed 最大风速
 * @param flightSpeed  在风中的飞行速度
 */
public record FanBladeStats(double windRange, double windStrength, double windMaxSpeed, double flightSpeed) {
    /**
     * Adds the two sets field by field, and ZERO leaves a set unchanged. For example,
     * COPPER.add(IRON) gives a range of 8.0, a strength of about 0.05, a max speed of about 0.5
     * and a flight speed of about 0.14.
     */
    public FanBladeStats add(FanBladeStats that) {
        return new FanBladeStats(
                this.windRange + that.windRange,
                this.windStrength + that.windStrength,
                this.windMaxSpeed + that.windMaxSpeed,
                this.flightSpeed + that.flightSpeed);
    }

    public static final FanBladeStats ZERO     = new FanBladeStats(0.0, 0.0, 0.0, 0.0);
    public static final FanBladeStats COPPER   = new FanBladeStats(3.0, 0.02, 0.2, 0.06);
    public static final FanBladeStats IRON     = new FanBladeStats(5.0, 0.03, 0.3, 0.08);
    public static final FanBladeStats GOLD     = new FanBladeStats(6.0, 0.035, 0.35, 0.09);
    public static final FanBladeStats DIAMOND  = new FanBladeStats(8.0, 0.04, 0.4, 0.12);
    public static final FanBladeStats NETHERITE = new FanBladeStats(10.0, 0.05, 0.5, 0.15);
}
