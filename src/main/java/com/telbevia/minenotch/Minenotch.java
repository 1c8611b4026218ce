/*
 * Registers the mod's content with Forge and wires up its event listeners. Static
 * DeferredRegisters for blocks, items, entity types and creative tabs hold lazy suppliers. The
 * constructor attaches them, along with the potion and effect registers, to the mod event bus, so
 * Forge builds each entry during its registry phase. RegistryObject.get() is called only inside
 * suppliers or the tab-contents lambda, which run after registration. Game-bus listeners (this
 * instance and ShieldHandler) and a client-only setup class handle lifecycle logging.
 */
package com.telbevia.minenotch;

import com.mojang.logging.LogUtils;
import com.telbevia.minenotch.block.CloverBlock;
import com.telbevia.minenotch.brewing.ModPotions;
import com.telbevia.minenotch.effect.ModEffects;
import com.telbevia.minenotch.entity.BrickEntity;
import com.telbevia.minenotch.entity.DynamiteBundleEntity;
import com.telbevia.minenotch.entity.DynamiteEntity;
import com.telbevia.minenotch.entity.SlimeProjectileEntity;
import com.telbevia.minenotch.entity.SlingshotProjectileEntity;
import com.telbevia.minenotch.event.ShieldHandler;
import com.telbevia.minenotch.item.CloverItem;
import com.telbevia.minenotch.item.DaggerItem;
import com.telbevia.minenotch.item.DynamiteBundleItem;
import com.telbevia.minenotch.item.DynamiteItem;
import com.telbevia.minenotch.item.SlingshotItem;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

@Mod(Minenotch.MODID)
public class Minenotch
{
    public static final String MODID = "minenotch";
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Nothing here exists until register(modEventBus) runs in the constructor; adding entries to
     * these registers after that point is too late for Forge's registry phase.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(
            ForgeRegistries.ENTITY_TYPES, MODID);
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);
    /**
     * The block and CLOVER_ITEM both use the name "clover", which does not clash because blocks
     * and items live in separate registries.
     */
    public static final RegistryObject<Block> CLOVER = BLOCKS.register("clover", () -> new CloverBlock(BlockBehaviour.Properties.m_284310_().m_60910_().m_60966_().m_60918_(SoundType.f_56740_)));
    /**
     * The slingshot projectile passes 0.2f to its first builder call where the other four entity
     * types pass 0.25f. All five share 4 and 10 and repeat their registry name as the final
     * string.
     */
    public static final RegistryObject<EntityType<SlingshotProjectileEntity>> SLINGSHOT_PROJECTILE = ENTITY_TYPES.register("slingshot_projectile",
            () -> EntityType.Builder.<SlingshotProjectileEntity>m_20704_(SlingshotProjectileEntity::new, MobCategory.MISC)
                    .m_20699_(0.2f, 0.2f)
                    .m_20702_(4).m_20717_(10)
                    .m_20712_("slingshot_projectile"));
    public static final RegistryObject<EntityType<SlimeProjectileEntity>> SLIME_PROJECTILE = ENTITY_TYPES.register("slime_projectile", () -> EntityType.Builder.<SlimeProjectileEntity>m_20704_(SlimeProjectileEntity::new, MobCategory.MISC).m_20699_(0.25f, 0.25f).m_20702_(4).m_20717_(10).m_20712_("slime_projectile"));
    public static final RegistryObject<EntityType<DynamiteBundleEntity>> DYNAMITE_BUNDLE_ENTITY = ENTITY_TYPES.register("dynamite_bundle", () -> EntityType.Builder.<DynamiteBundleEntity>m_20704_(DynamiteBundleEntity::new, MobCategory.MISC).m_20699_(0.25f, 0.25f).m_20702_(4).m_20717_(10).m_20712_("dynamite_bundle"));
    public static final RegistryObject<EntityType<DynamiteEntity>> DYNAMITE_ENTITY = ENTITY_TYPES.register("dynamite", () -> EntityType.Builder.<DynamiteEntity>m_20704_(DynamiteEntity::new, MobCategory.MISC).m_20699_(0.25f, 0.25f).m_20702_(4).m_20717_(10).m_20712_("dynamite"));
    public static final RegistryObject<EntityType<BrickEntity>> BRICK_ENTITY = ENTITY_TYPES.register("brick", () -> EntityType.Builder.<BrickEntity>m_20704_(BrickEntity::new, MobCategory.MISC).m_20699_(0.25f, 0.25f).m_20702_(4).m_20717_(10).m_20712_("brick"));
    /**
     * A plain shared value, not registered, built once at class load and reused by both clover
     * items.
     */
    public static final FoodProperties CLOVER_FOOD = new FoodProperties.Builder()
            .m_38760_(1)
            .m_38758_(0.1f)
            .m_38765_()
            .m_38767_();
    /**
     * CLOVER.get() is safe inside this supplier because Forge registers blocks before items, so
     * the block exists by the time the supplier runs.
     */
    public static final RegistryObject<Item> CLOVER_ITEM = ITEMS.register("clover", () -> new BlockItem(CLOVER.get(), new Item.Properties()));
    public static final RegistryObject<Item> SLINGSHOT = ITEMS.register("slingshot",
            () -> new SlingshotItem(new Item.Properties().m_41487_(1).m_41503_(256)));
    /**
     * Second argument rises 1, 1.5, 2, 2.5, 3 from wood to netherite; gold breaks the pattern with
     * 1 and -0.5f instead of -1f.
     */
    public static final RegistryObject<Item> WOODEN_DAGGER = ITEMS.register("wooden_dagger", () -> new DaggerItem(Tiers.WOOD, 1, -1f, new Item.Properties()));
    public static final RegistryObject<Item> STONE_DAGGER = ITEMS.register("stone_dagger", () -> new DaggerItem(Tiers.STONE, 1.5f, -1f, new Item.Properties()));
    public static final RegistryObject<Item> IRON_DAGGER = ITEMS.register("iron_dagger", () -> new DaggerItem(Tiers.IRON, 2, -1f, new Item.Properties()));
    public static final RegistryObject<Item> GOLDEN_DAGGER = ITEMS.register("golden_dagger", () -> new DaggerItem(Tiers.GOLD, 1, -0.5f, new Item.Properties()));
    public static final RegistryObject<Item> DIAMOND_DAGGER = ITEMS.register("diamond_dagger", () -> new DaggerItem(Tiers.DIAMOND, 2.5f, -1f, new Item.Properties()));
    /**
     * The only dagger whose properties get an extra call beyond the default Item.Properties.
     */
    public static final RegistryObject<Item> NETHERITE_DAGGER = ITEMS.register("netherite_dagger", () -> new DaggerItem(Tiers.NETHERITE, 3, -1f, new Item.Properties().m_41486_()));
    public static final RegistryObject<Item> DYNAMITE = ITEMS.register("dynamite", () -> new DynamiteItem(new Item.Properties()));
    public static final RegistryObject<Item> DYNAMITE_BUNDLE = ITEMS.register("dynamite_bundle", () -> new DynamiteBundleItem(new Item.Properties()));
    /**
     * The two clover items share CLOVER_FOOD and differ only in the boolean flag, false here and
     * true for FOUR_LEAF_CLOVER.
     */
    public static final RegistryObject<Item> THREE_LEAF_CLOVER = ITEMS.register("three_leaf_clover",
            () -> new CloverItem(new Item.Properties().m_41489_(CLOVER_FOOD), false));
    public static final RegistryObject<Item> FOUR_LEAF_CLOVER = ITEMS.register("four_leaf_clover",
            () -> new CloverItem(new Item.Properties().m_41489_(CLOVER_FOOD), true));
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, MODID);
    /**
     * The tab is placed relative to a vanilla tab via withTabsBefore, and its icon supplier yields
     * a fresh default stack of the same vanilla item listed first in its contents.
     */
    public static final RegistryObject<CreativeModeTab> MAIN_TAB = CREATIVE_MODE_TABS.register("minenotch", () -> CreativeModeTab.builder()
            .withTabsBefore(CreativeModeTabs.f_256797_)
            .m_257737_(() -> Items.f_42522_.m_7968_())
            .m_257941_(Component.m_237115_("itemGroup.minenotch"))
            .m_257501_((params, output) -> {
                output.m_246326_(Items.f_42522_);
                output.m_246326_(Items.f_42524_);
                output.m_246326_(Items.f_42460_);
                output.m_246326_(Items.f_42741_);
                output.m_246326_(Items.f_42688_);
                output.m_246326_(Items.f_42740_);
                output.m_246326_(Items.f_42747_);
                // Mod items follow the vanilla ones: six daggers from wood to netherite, then the
                // slingshot, explosives and clovers.
                output.m_246326_(WOODEN_DAGGER.get());
                output.m_246326_(STONE_DAGGER.get());
                output.m_246326_(IRON_DAGGER.get());
                output.m_246326_(GOLDEN_DAGGER.get());
                output.m_246326_(DIAMOND_DAGGER.get());
                output.m_246326_(NETHERITE_DAGGER.get());
                output.m_246326_(SLINGSHOT.get());
                output.m_246326_(DYNAMITE.get());
                output.m_246326_(DYNAMITE_BUNDLE.get());
                output.m_246326_(THREE_LEAF_CLOVER.get());
                output.m_246326_(FOUR_LEAF_CLOVER.get());
                output.m_246326_(CLOVER_ITEM.get());
                
                // Entries that need data attached are built as ItemStacks and added through the
                // stack overload, not as bare items.
                ItemStack mendingBook = Items.f_42690_.m_7968_();
                // A single enchantment instance at level 1 is written onto the book stack before
                // it is added.
                EnchantedBookItem.m_41153_(mendingBook, new EnchantmentInstance(Enchantments.f_44962_, 1));
                output.m_246342_(mendingBook);
                
                // From here the same four vanilla item types are used in a fixed order, each given
                // one potion, for three potions in turn: one from Potions, then UNLUCK, then
                // DEATH. That makes twelve stacks in total.
                ItemStack luckPotion = new ItemStack(Items.f_42589_);
                PotionUtils.m_43549_(luckPotion, Potions.f_43595_);
                output.m_246342_(luckPotion);
                
                ItemStack splashLuck = new ItemStack(Items.f_42736_);
                PotionUtils.m_43549_(splashLuck, Potions.f_43595_);
                output.m_246342_(splashLuck);
                
                ItemStack lingeringLuck = new ItemStack(Items.f_42739_);
                PotionUtils.m_43549_(lingeringLuck, Potions.f_43595_);
                output.m_246342_(lingeringLuck);
                
                ItemStack luckArrow = new ItemStack(Items.f_42738_);
                PotionUtils.m_43549_(luckArrow, Potions.f_43595_);
                output.m_246342_(luckArrow);
                
                ItemStack unluckPotion = new ItemStack(Items.f_42589_);
                // Resolving ModPotions.UNLUCK depends on ModPotions.POTIONS having been registered
                // on the mod bus in the constructor.
                PotionUtils.m_43549_(unluckPotion, ModPotions.UNLUCK.get());
                output.m_246342_(unluckPotion);
                
                ItemStack splashUnluck = new ItemStack(Items.f_42736_);
                PotionUtils.m_43549_(splashUnluck, ModPotions.UNLUCK.get());
                output.m_246342_(splashUnluck);
                
                ItemStack lingeringUnluck = new ItemStack(Items.f_42739_);
                PotionUtils.m_43549_(lingeringUnluck, ModPotions.UNLUCK.get());
                output.m_246342_(lingeringUnluck);
                
                ItemStack unluckArrow = new ItemStack(Items.f_42738_);
                PotionUtils.m_43549_(unluckArrow, ModPotions.UNLUCK.get());
                output.m_246342_(unluckArrow);

                // Same four-stack pattern as the two groups above, now with ModPotions.DEATH.
                ItemStack deathPotion = new ItemStack(Items.f_42589_);
                PotionUtils.m_43549_(deathPotion, ModPotions.DEATH.get());
                output.m_246342_(deathPotion);

                ItemStack splashDeath = new ItemStack(Items.f_42736_);
                PotionUtils.m_43549_(splashDeath, ModPotions.DEATH.get());
                output.m_246342_(splashDeath);

                ItemStack lingeringDeath = new ItemStack(Items.f_42739_);
                PotionUtils.m_43549_(lingeringDeath, ModPotions.DEATH.get());
                output.m_246342_(lingeringDeath);

                ItemStack deathArrow = new ItemStack(Items.f_42738_);
                PotionUtils.m_43549_(deathArrow, ModPotions.DEATH.get());
                output.m_246342_(deathArrow);
            }).m_257652_());
    /**
     * Forge calls this once while loading the mod; all registration must happen here, before
     * registry events fire.
     */
    public Minenotch()
    {
        // The mod event bus carries registry and lifecycle events; MinecraftForge.EVENT_BUS, used
        // below, carries game events such as server start.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        modEventBus.addListener(this::commonSetup);
        // The register calls attach to different registry types, so their order here does not
        // decide the order entries are created.
        ITEMS.register(modEventBus);
        ENTITY_TYPES.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);
        BLOCKS.register(modEventBus);

        ModPotions.POTIONS.register(modEventBus);
        // Registering the instance subscribes its non-static @SubscribeEvent methods, which here
        // is onServerStarting. Registering the class subscribes ShieldHandler's static ones.
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.register(ShieldHandler.class);
        ModEffects.EFFECTS.register(modEventBus);
        modEventBus.addListener(this::addCreative);
    }
    /**
     * Listener added on the mod bus in the constructor; it runs once after registration completes
     * and only logs.
     */
    private void commonSetup(final FMLCommonSetupEvent event)
    {
        LOGGER.info("HELLO FROM COMMON SETUP");
    }
    private void addCreative(BuildCreativeModeTabContentsEvent event)
    {
    }
    /**
     * Reached through MinecraftForge.EVENT_BUS.register(this); without that call this method would
     * never fire.
     */
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event)
    {
        LOGGER.info("HELLO from server starting");
    }
    /**
     * The annotation subscribes the static methods on the mod bus only on the client side. This
     * matters because onClientSetup touches the Minecraft client class, which a dedicated server
     * lacks.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents
    {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event)
        {
            LOGGER.info("HELLO FROM CLIENT SETUP");
            // Reads a name from the client singleton, which only works on the client side
            // guaranteed by the enclosing annotation.
            LOGGER.info("MINECRAFT NAME >> {}", Minecraft.m_91087_().m_91094_().m_92546_());
        }
    }
}
