/*
 * Builds a Device description for a phone entity by picking one of four fixed builder presets from
 * the entity's id. specFor is the only dispatch point. Each preset takes just the id and phone
 * name from the entity and hard-codes the screen, padding, offset and frame values.
 */
package com.sollaro.module.ninesquare.frame

import com.sollaro.module.ninesquare.repository.entity.PhoneEntity

object DeviceFactory {
    fun specFor(item: PhoneEntity): Device {
        // Ids are matched as exact strings, and any unlisted id falls back to the 14 Pro preset,
        // so every entity gets a Device.
        return when (item.id) {
            "iphone_14_pro" -> iphone14ProSpec(item)
            "iphone_14_pro_max" -> iphone14ProMaxSpec(item)
            "iphone_13" -> iphone12Spec(item)
            "iphone_12_pro" -> iphone12Spec(item)
            "iphone_12_mini" -> iphone12MiniSpec(item)
            else -> iphone14ProSpec(item)
        }
    }

    /**
     * Both the iphone_13 and iphone_12_pro ids use this preset, so changing its values affects
     * both.
     */
    fun iphone12Spec(item: PhoneEntity): Device {
        return Device.Builder().setId(item.id).setName(item.phoneName)
            .setSpecUrl("https://www.apple.com.cn/iphone-12/specs/")
            .setScreenInches(6.1f).setDensity("XXHDPI").setPadding(20, 20)
            .setScreenOffset(70, 44).setFrameSize(1170, 2550).setResolution(1170, 2532)
            .build()
    }

    /**
     * Unlike the other presets, this one has a frame width that differs from its resolution width
     * (1179 vs 1080).
     */
    fun iphone12MiniSpec(item: PhoneEntity): Device {
        return Device.Builder().setId(item.id).setName(item.phoneName)
            .setSpecUrl("https://www.apple.com.cn/iphone-12/specs/")
            .setScreenInches(5.4f).setDensity("XXHDPI").setPadding(20, 20)
            .setScreenOffset(70, 60).setFrameSize(1179, 2500).setResolution(1080, 2340)
            .build()
    }
    fun iphone14ProSpec(item: PhoneEntity): Device {
        return Device.Builder().setId(item.id).setName(item.phoneName)
            .setSpecUrl("https://www.apple.com.cn/iphone-14-pro/specs/")
            .setScreenInches(6.1f).setDensity("XXHDPI").setPadding(20, 20)
            .setScreenOffset(80, 66).setFrameSize(1200, 2600).setResolution(1200, 2580)
            .build()
    }

    fun iphone14ProMaxSpec(item: PhoneEntity): Device {
        return Device.Builder().setId(item.id).setName(item.phoneName)
            .setSpecUrl("https://www.apple.com.cn/iphone-14-pro/specs/")
            .setScreenInches(6.7f).setDensity("XXHDPI").setPadding(20, 20)
            .setScreenOffset(70, 55).setFrameSize(1310, 2820).setResolution(1310, 2796)
            .build()
    }
}
