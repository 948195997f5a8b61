// Plain stand-in for the host's com.mojang.brigadier.arguments.FloatArgumentType, for building and running this mod here; not the host's code.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

/** Float argument; values outside [minimum, maximum] are rejected while parsing. */
public class FloatArgumentType implements ArgumentType<Float> {
    private final float minimum;
    private final float maximum;

    private FloatArgumentType(float minimum, float maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public static FloatArgumentType floatArg(float min) { return new FloatArgumentType(min, Float.MAX_VALUE); }

    public static FloatArgumentType floatArg(float min, float max) { return new FloatArgumentType(min, max); }

    public static float getFloat(CommandContext<?> context, String name) { return context.getArgument(name, Float.class); }

    @Override
    public Float parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        // A number that fails to parse leaves the cursor moved, because of this stub's readFloat;
        // only the range failure below resets it, as Brigadier does for both cases.
        float result = reader.readFloat();
        if (result < minimum || result > maximum) {
            reader.setCursor(start);
            String bound = result < minimum ? "must not be less than " + minimum : "must not be more than " + maximum;
            throw new SimpleCommandExceptionType(new LiteralMessage("Float " + bound + ", found " + result)).create();
        }
        return result;
    }
}
