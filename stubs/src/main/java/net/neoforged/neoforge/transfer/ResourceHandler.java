// Plain stand-in for the host's net.neoforged.neoforge.transfer.ResourceHandler, for building and running this mod here; not the host's code.
package net.neoforged.neoforge.transfer;

import net.neoforged.neoforge.transfer.transaction.TransactionContext;

/** Indexed storage of resources (T) with amounts; insert and extract happen inside a transaction. */
public interface ResourceHandler<T> {
    int size();

    T getResource(int index);

    int getAmountAsInt(int index);

    /** Puts up to {@code amount} of the resource into the index; returns how much went in. */
    int insert(int index, T resource, int amount, TransactionContext transaction);

    /** Takes up to {@code amount} of the resource out of the index; returns how much came out. */
    int extract(int index, T resource, int amount, TransactionContext transaction);
}
