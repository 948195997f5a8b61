package com.zenralix.fansidea.accessor;

import com.zenralix.fansidea.gameplay.flattening.FlatteningSnapshot;

/**
 * Accessor for attaching snapshot-based flattening data to a render state.
 */
public interface FlattenProgressAccessor {
    /**
     * @return the stored flattening snapshot
     */
    FlatteningSnapshot tanglanfansidea$getFlatteningSnapshot();

    /**
     * Set the flattening snapshot.
     */
    void tanglanfansidea$setFlatteningSnapshot(FlatteningSnapshot snapshot);
}
