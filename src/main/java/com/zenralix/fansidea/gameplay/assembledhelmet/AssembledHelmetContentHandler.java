/*
 * Callback contract for terminal items. Every hook defaults to doing nothing, and the boolean
 * hooks return false, so an implementation only overrides the phases it reacts to.
 */
package com.zenralix.fansidea.gameplay.assembledhelmet;

public interface AssembledHelmetContentHandler {
    enum ContactPhase {ENTER, STAY, EXIT}

    default boolean onEndpointTick(AssembledHelmetContentContext context) {
        return false;
    }

    default boolean onContact(AssembledHelmetContentContext context, ContactPhase phase) {
        return false;
    }

    default boolean onKineticTrigger(AssembledHelmetContentContext context) {
        return false;
    }

    default void onCleanup(AssembledHelmetContentContext context) {
    }
}
