/*
 * Counts how much of each food a player has eaten, stored per player UUID in the user config, and
 * enforces overeating penalties from the main config. A consume event adds the item's intake
 * amount to the stored count and messages the new total. It then schedules GivePenalty one tick
 * later, which applies every penalty tier at or below that count. Holding an edible item also
 * shows its current count.
 */
package me.sat7.somethingelse.Events;

import me.sat7.somethingelse.SomethingElse;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class FoodEvent implements Listener
{
    @EventHandler
    public void onEat(PlayerItemConsumeEvent e)
    {
        // The Material enum name (e.g. MELON_SLICE) is the key used in IgnoreList, AmountOfIntake
        // and the player's record.
        String foodName = e.getItem().getType().name();

        // Ignored items are neither counted, messaged nor penalised.
        if(SomethingElse.ccConfig.get().getStringList("IgnoreList").contains(foodName)) return;

        Player p = e.getPlayer();

        // DB 생성(섭취음식 목록)
        if (!SomethingElse.ccUser.get().contains(p.getUniqueId().toString()))
        {
            // Creating the section on first consume keeps getConfigurationSection below from
            // returning null.
            SomethingElse.ccUser.get().createSection(p.getUniqueId().toString());
        }

        // 음식별 섭취기록
        ConfigurationSection confSec = SomethingElse.ccUser.get().getConfigurationSection(p.getUniqueId().toString());
        // A food never eaten reads as 0.
        double count = confSec.getDouble(foodName);

        // The default intake is 1 unless AmountOfIntake overrides it; with BEETROOT at 0.25, four
        // beetroots add 1 to the count.
        double amount = 1;
        if(SomethingElse.ccConfig.get().contains("AmountOfIntake." + foodName))
        {
            amount = SomethingElse.ccConfig.get().getDouble("AmountOfIntake." + foodName);
        }

        double finalValue = count + amount;
        confSec.set(foodName, finalValue);

        // The count is set before this call, so the message already shows the new total.
        ShowFoodInfo(p,foodName);

        // 패널티 부여
        double oldFoodLv = p.getFoodLevel();
        // During the event the food has not been applied yet, so the level is sampled now and
        // compared a tick later to learn how much the food restored.
        Bukkit.getScheduler().runTaskLater(SomethingElse.plugin, () -> GivePenalty(p, finalValue, oldFoodLv), 1);

        SomethingElse.ccUser.save();
    }

    @EventHandler
    public void onHand(PlayerItemHeldEvent e)
    {
        if(!SomethingElse.ccConfig.get().getBoolean("ShowMessagewWhenHoldingItem")) return;

        Material m = null;
        try
        {
            // An empty slot can yield null here; the exception is swallowed and m stays null.
            m = e.getPlayer().getInventory().getItem(e.getNewSlot()).getType();
        }catch (Exception ignored){ }

        Player p = e.getPlayer();

        if(m != null && m.isEdible())
        {
            if(SomethingElse.ccConfig.get().getStringList("IgnoreList").contains(m.name()))
                return;

            ShowFoodInfo(p,m.name());
        }
    }

    public void ShowFoodInfo(Player player, String name)
    {
        // MELON_SLICE becomes "melon slice" and then "Melon slice".
        String foodName = name.toLowerCase().replace("_", " ");
        foodName = foodName.substring(0, 1).toUpperCase() + foodName.substring(1);

        // Reads the UUID.MATERIAL path written by onEat, giving 0 if absent.
        double count = SomethingElse.ccUser.get().getDouble(player.getUniqueId() + "." + name);

        player.sendMessage(SomethingElse.prefix + SomethingElse.ccConfig.get().getString("Message.Intake")
                .replace("{food}", foodName)
                .replace("{number}", IntakeFormatting(count)));
    }

    public void GivePenalty(Player player, double level, double oldFoodLv)
    {
        // Bypass needs both the config switch and the permission.
        if(SomethingElse.ccConfig.get().getBoolean("UseBypassPermission") && player.hasPermission("se.bypass"))
        {
            return;
        }

        // 원래 채우려고 했던 음식양(포만감 수치)
        double fillAmount = player.getFoodLevel() - oldFoodLv;
        double percentSum = 0;

        ConfigurationSection confSec = SomethingElse.ccConfig.get().getConfigurationSection("Penalty");

        for (String penaltyLv : confSec.getKeys(false))
        {
            // Every tier whose threshold is at or below the count applies, so tiers stack: a count
            // of 4.5 with the default tiers triggers tiers 2 and 4. A non-integer tier key throws
            // out of the method, because this parse is outside the try.
            if(Integer.parseInt(penaltyLv) <= level)
            {
                for (String penalty : confSec.getStringList(penaltyLv))
                {
                    try
                    {
                        // "PotionEffect/2/500" splits into type, effect group and duration.
                        String[] parts = penalty.split("/");

                        //0. 포만감 감소(FoodLevel/0) - 일정 양 달라붙게
                        if(parts[0].equals("FoodLevel"))
                        {
                            // The configured amount is added directly, so negative values lower
                            // hunger, clamped at 0.
                            int temp = player.getFoodLevel() + Integer.parseInt(parts[1]);
                            if(temp < 0) temp = 0;
                            player.setFoodLevel(temp);
                        }
                        //1. 포만감 감소(FoodLevelP/0.25) - 획득한 양 기준. 누적적용
                        else if(parts[0].equals("FoodLevelP"))
                        {
                            // Percentages are only summed here and applied once after all tiers;
                            // tiers 2 and 4 by default give -0.5.
                            percentSum += Double.parseDouble(parts[1]);
                        }
                        //2. HP 감소(HP/0)  - 일정 양 감소
                        else if(parts[0].equals("HP"))
                        {
                            double d = Double.parseDouble(parts[1]);
                            // The sign is flipped so a negative config value hurts: "HP/-1"
                            // becomes damage(1).
                            player.damage(-d);
                        }
                        //3. 디버프 부여 (PotionEffect/0/10) - 2번째는 디버프 그룹 인덱스, 3번째는 지속시간 (틱)
                        else if(parts[0].equals("PotionEffect"))
                        {
                            for (String effect : SomethingElse.ccConfig.get().getStringList("Potion_effect_group." + parts[1]))
                            {
                                // Each effect in the group gets the tier's duration in ticks at
                                // amplifier 1.
                                player.addPotionEffect(new PotionEffect(PotionEffectType.getByName(effect), Integer.parseInt(parts[2]), 1), true);
                            }
                        }
                        //z. 에러 print
                        else
                        {
                            SomethingElse.console.sendMessage(SomethingElse.consolePrefix + "Err.GivePenalty. Please check Config.yml");
                            SomethingElse.console.sendMessage(SomethingElse.consolePrefix + "Penalty Level: " + penaltyLv +"/ Content: "+penalty);
                        }
                    }
                    catch (Exception e)
                    {
                        // Malformed entries, such as a missing field or bad number, are logged and
                        // the loop moves to the next entry.
                        SomethingElse.console.sendMessage(SomethingElse.consolePrefix + "Err.GivePenalty. Please check Config.yml");
                        SomethingElse.console.sendMessage(SomethingElse.consolePrefix + "Penalty Level: " + penaltyLv +"/ Content: "+penalty);
                    }
                }
            }
        }

        // 누적합계 포만감 감소(음수로 입력)
        if(percentSum != 0)
        {
            // With fillAmount 6 and percentSum -0.5, amount is (int)3.0 = 3, so the player keeps 3
            // of the 6 points; the int cast truncates.
            int amount = (int) (fillAmount * (percentSum * -1));
            int temp = player.getFoodLevel() - amount;
            if (temp < 0) temp = 0;
            player.setFoodLevel(temp);
        }
    }

    // 숫자포멧 정수면 정수로, 아니면 소수 그대로. 경고 단계에 따라 색상 추가
    public static String IntakeFormatting(double number)
    {
        String warnColor = "";
        // Thresholds are read as ints; with defaults weak 2 and strong 5, 5 shows red, 2.5 yellow
        // and 1 uncoloured.
        if (number >= SomethingElse.ccConfig.get().getInt("Warning.strong")) warnColor = ChatColor.RED.toString();
        else if (number >= SomethingElse.ccConfig.get().getInt("Warning.weak")) warnColor = ChatColor.YELLOW.toString();

        // Whole counts print without a decimal point, so 3.0 shows as "3" and 2.25 as "2.25".
        if(number == (int)number)
        {
            return (warnColor + (int)number);
        }
        else
            return warnColor + number;
    }
}
