// Plain stand-in for the host's net.neoforged.fml.common.asm.enumextension.EnumProxy, for building and running this mod here; not the host's code.
package net.neoforged.fml.common.asm.enumextension;

import java.util.List;

/**
 * Names an extra constant of an enum and the constructor arguments for it. A plain JVM cannot add enum
 * constants, so here the value stays null (no extra constant) unless one is bound.
 */
public final class EnumProxy<E extends Enum<E>> {
    private final Class<E> enumClass;
    private final List<Object> parameters;
    private E value;

    public EnumProxy(Class<E> enumClass, Object... parameters) {
        this.enumClass = enumClass;
        this.parameters = List.of(parameters);
    }

    public E getValue() { return value; }
}
