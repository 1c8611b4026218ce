/*
 * Tests loading and registration. The first case starts the whole loader in a child JVM on the
 * test class path and checks its combined output for the setup lines, the registered names and
 * five applied mixins. The other cases query in-process state: the creative tab's entries, their
 * order and their data, and the outputs the brewing registry gives for the clovers and a third
 * ingredient.
 */
package com.telbevia.minenotch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;

import com.telbevia.minenotch.brewing.ModPotions;

import org.junit.jupiter.api.Test;

class LoadingTest extends ModTest {
    /** The start loads the mod, logs its setup lines, applies the mixins and prints what it registered. */
    @Test
    void startPrintsWhatTheModRegistered() throws Exception {
        // Surefire's test class path is used when the property is set; otherwise the JVM's own
        // class path is used.
        String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        // Starts the same Java installation as the running tests.
        Process process = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-cp", classPath, "net.minecraftforge.fml.loading.Launcher").redirectErrorStream(true).start();
        // Reading all output before waitFor keeps the child from blocking on a full pipe.
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The exit code must be 0; the output is the failure message, so the log shows on failure.
        assertEquals(0, process.waitFor(), out);
        for (String line : List.of("HELLO FROM COMMON SETUP", "HELLO FROM CLIENT SETUP", "MINECRAFT NAME >> " + System.getProperty("user.name"),
                "HELLO from server starting",
                "block: minenotch:clover\n",
                "item: minenotch:clover, minenotch:slingshot, minenotch:wooden_dagger, minenotch:stone_dagger, minenotch:iron_dagger, "
                        + "minenotch:golden_dagger, minenotch:diamond_dagger, minenotch:netherite_dagger, minenotch:dynamite, "
                        + "minenotch:dynamite_bundle, minenotch:three_leaf_clover, minenotch:four_leaf_clover\n",
                "creative_mode_tab: minenotch:minenotch\n",
                "entity_type: minenotch:slingshot_projectile, minenotch:slime_projectile, minenotch:dynamite_bundle, minenotch:dynamite, minenotch:brick\n",
                "mob_effect: minenotch:death\n",
                "potion: minenotch:unluck, minenotch:death\n")) {
            assertTrue(out.contains(line), () -> "missing " + line + " in\n" + out);
        }
        // Counts lines that start with "mixins: " and end with " applied"; exactly five must
        // appear.
        assertEquals(5, out.lines().filter(l -> l.startsWith("mixins: ") && l.endsWith(" applied")).count(), out);
    }

    /** The tab holds its 32 entries in the code's order, under its translated title. */
    @Test
    void creativeTabListsEntriesInOrder() {
        CreativeModeTab tab = Minenotch.MAIN_TAB.get();
        assertEquals("Minenotch", tab.getDisplayName().getString());
        // Only registry paths are compared, so the vanilla entries and the mod's entries are
        // matched by path without namespace.
        List<String> names = tab.getDisplayItems().stream().map(s -> BuiltInRegistries.ITEM.getKey(s.m_41720_()).m_135815_()).toList();
        assertEquals(List.of("compass", "clock", "brick", "elytra", "firework_rocket", "shield", "totem_of_undying",
                "wooden_dagger", "stone_dagger", "iron_dagger", "golden_dagger", "diamond_dagger", "netherite_dagger",
                "slingshot", "dynamite", "dynamite_bundle", "three_leaf_clover", "four_leaf_clover", "clover", "enchanted_book",
                "potion", "splash_potion", "lingering_potion", "tipped_arrow", "potion", "splash_potion", "lingering_potion", "tipped_arrow",
                "potion", "splash_potion", "lingering_potion", "tipped_arrow"), names);
        // Entry 19 is the enchanted book, which must store mending at level 1.
        ItemStack book = tab.getDisplayItems().get(19);
        assertEquals(1, book.m_41737_(EnchantedBookItem.STORED).m_128451_("minecraft:mending"));
        // Entries 20 to 31 are three groups of potion, splash, lingering and tipped arrow, one
        // group for each of three potions.
        List<Object> potions = tab.getDisplayItems().subList(20, 32).stream().map(s -> (Object) PotionUtils.m_43579_(s)).toList();
        assertEquals(List.of(Potions.f_43595_, Potions.f_43595_, Potions.f_43595_, Potions.f_43595_,
                ModPotions.UNLUCK.get(), ModPotions.UNLUCK.get(), ModPotions.UNLUCK.get(), ModPotions.UNLUCK.get(),
                ModPotions.DEATH.get(), ModPotions.DEATH.get(), ModPotions.DEATH.get(), ModPotions.DEATH.get()), potions);
    }

    /** The brewing registry answers the mod's three recipes, and nothing for other bottles. */
    @Test
    void brewingTurnsAwkwardPotionsIntoTheModsPotions() {
        // The awkward potion bottle is the base for all three recipes.
        ItemStack awkward = PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.f_43602_);
        assertEquals(Potions.f_43595_, PotionUtils.m_43579_(BrewingRecipeRegistry.getOutput(awkward, new ItemStack(Minenotch.FOUR_LEAF_CLOVER.get()))));
        assertEquals(ModPotions.UNLUCK.get(), PotionUtils.m_43579_(BrewingRecipeRegistry.getOutput(awkward, new ItemStack(Minenotch.THREE_LEAF_CLOVER.get()))));
        ItemStack death = BrewingRecipeRegistry.getOutput(awkward, new ItemStack(Items.f_42747_));
        // The death brew keeps the same bottle item as its input.
        assertTrue(death.m_150930_(Items.f_42589_));
        assertEquals(ModPotions.DEATH.get(), PotionUtils.m_43579_(death));
        ItemStack splash = PotionUtils.m_43549_(new ItemStack(Items.f_42736_), Potions.f_43602_);
        ItemStack water = PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.WATER);
        // A splash awkward base or a plain water bottle yields an empty stack, so the recipes
        // match only the drinkable awkward potion.
        assertTrue(BrewingRecipeRegistry.getOutput(splash, new ItemStack(Minenotch.FOUR_LEAF_CLOVER.get())).m_41619_());
        assertTrue(BrewingRecipeRegistry.getOutput(water, new ItemStack(Items.f_42747_)).m_41619_());
    }
}
