// Plain stand-in for the host's net.minecraft.client.renderer.block.dispatch.VariantMutator, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.block.dispatch;

/** A change applied to each variant of a block state entry; mutators chain with then. */
public interface VariantMutator {
    VariantMutator then(VariantMutator next);
}
