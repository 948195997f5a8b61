// Plain stand-in for the host's net.neoforged.neoforge.transfer.transaction.Transaction, for building and running this mod here; not the host's code.
package net.neoforged.neoforge.transfer.transaction;

import java.util.ArrayList;
import java.util.List;

/** A root transaction: changes made in it stay if commit() is called before close(), otherwise close() undoes them (newest first). */
public final class Transaction implements TransactionContext, AutoCloseable {
    private final List<Runnable> undo = new ArrayList<>();
    private boolean committed;
    private boolean closed;

    private Transaction() {}

    public static Transaction openRoot() { return new Transaction(); }

    @Override
    public void onAbort(Runnable action) {
        if (closed) throw new IllegalStateException("Transaction is closed");
        undo.add(action);
    }

    public void commit() {
        if (closed) throw new IllegalStateException("Transaction is closed");
        committed = true;
        close();
    }

    @Override
    public void close() {
        if (closed) return;
        closed = true;
        if (!committed) for (int i = undo.size() - 1; i >= 0; i--) undo.get(i).run();
        undo.clear();
    }
}
