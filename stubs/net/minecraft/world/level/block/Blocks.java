// Stand-in for Minecraft's Blocks: the vanilla blocks air, stone and anvil.
package net.minecraft.world.level.block;

import java.util.function.Function;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = register("air", Block::new, BlockBehaviour.Properties.of());
    public static final Block STONE = register("stone", Block::new, BlockBehaviour.Properties.of().strength(1.5F));
    public static final Block ANVIL = register("anvil", AnvilBlock::new, BlockBehaviour.Properties.of().strength(5.0F));

    private static Block register(String name, Function<BlockBehaviour.Properties, Block> factory, BlockBehaviour.Properties properties) {
        Identifier id = Identifier.fromNamespaceAndPath("minecraft", name);
        return BuiltInRegistries.BLOCK.register(id, factory.apply(properties.setId(ResourceKey.create(Registries.BLOCK, id)))).value();
    }
}
