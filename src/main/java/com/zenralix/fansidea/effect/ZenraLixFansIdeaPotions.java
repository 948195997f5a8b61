/*
 * Exposes a static register hook whose body performs no work, so calling it registers nothing.
 */
package com.zenralix.fansidea.effect;

public class ZenraLixFansIdeaPotions {

    public static void register() {
    }
}
