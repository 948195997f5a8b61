// Plain stand-in for the host's net.neoforged.neoforge.transfer.transaction.TransactionContext, for building and running this mod here; not the host's code.
package net.neoforged.neoforge.transfer.transaction;

/** The open transaction a change is made in; the change is undone if the transaction closes without commit. */
public interface TransactionContext {
    /** Runs {@code undo} if this transaction (or an enclosing one) is closed without committing. */
    void onAbort(Runnable undo);
}
