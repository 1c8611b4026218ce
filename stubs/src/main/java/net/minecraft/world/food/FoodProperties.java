// Stand-in for Minecraft's FoodProperties and its Builder.
package net.minecraft.world.food;

/**
 * Unlike Minecraft's FoodProperties, this stub keeps no meat or fast-food flag and no effects.
 */
public record FoodProperties(int nutrition, float saturationModifier, boolean canAlwaysEat) {
    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        private boolean canAlwaysEat;

        public Builder m_38760_(int nutrition) {
            this.nutrition = nutrition;
            return this;
        }

        public Builder m_38758_(float saturationModifier) {
            this.saturationModifier = saturationModifier;
            return this;
        }

        public Builder m_38765_() {
            this.canAlwaysEat = true;
            return this;
        }

        public FoodProperties m_38767_() {
            return new FoodProperties(nutrition, saturationModifier, canAlwaysEat);
        }
    }
}
