// Plain stand-in for the host's net.minecraft.advancements.AdvancementRequirements, for building and running this mod here; not the host's code.
package net.minecraft.advancements;

import java.util.Collection;
import java.util.List;

/** Which criteria complete an advancement: every inner list needs one of its criteria done. */
public record AdvancementRequirements(List<List<String>> requirements) {
    public enum Strategy {
        AND, OR;

        public AdvancementRequirements create(Collection<String> criteria) {
            return new AdvancementRequirements(this == AND ? criteria.stream().map(List::of).toList() : List.of(List.copyOf(criteria)));
        }
    }
}
