/*
 * Registers a listener for block-break and entity item-pickup events whose handlers currently take
 * no action.
 */
package me.sat7.somethingelse.Events;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;

public class cropEvent implements Listener
{
    @EventHandler
    public void onPlant(BlockBreakEvent e)
    {

    }

    @EventHandler
    public void onPickup(EntityPickupItemEvent e)
    {

    }
}
