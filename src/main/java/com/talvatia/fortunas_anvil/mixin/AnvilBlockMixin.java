/*
 * Hooks the anvil block's landing so that each listener of the mod's anvil fall event is called
 * with the same level, position, both block states and the falling entity that vanilla received.
 * The event is fired from inside vanilla's own method, so it covers every anvil landing, not only
 * anvils placed by the mod.
 */
package com.talvatia.fortunas_anvil.mixin;

import com.talvatia.fortunas_anvil.event.FortunaEvent;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AnvilBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AnvilBlock.class)
public class AnvilBlockMixin {

    /**
     * A RETURN injection runs at the method's exit, after vanilla's own landing work for this call
     * is done.
     */
    @Inject(method = "onLand", at = @At(value = "RETURN"))
    public void onLand(Level level, BlockPos blockPos, BlockState blockState, BlockState blockState2, FallingBlockEntity fallingBlockEntity, CallbackInfo ci) {
        FortunaEvent.ANVIL_FALL_EVENT.invoker().fall(level, blockPos, blockState, blockState2, fallingBlockEntity);
    }
}
