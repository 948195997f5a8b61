// Plain stand-in for the host's net.minecraft.client.OptionInstance, for building and running this mod here; not the host's code.
package net.minecraft.client;

/** One option value. */
public class OptionInstance<T> {
    private T value;

    public OptionInstance(T value) { this.value = value; }

    public T get() { return this.value; }

    public void set(T value) { this.value = value; }
}
