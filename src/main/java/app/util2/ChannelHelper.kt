package app.util2

import android.content.Context
import com.tencent.vasdolly.helper.ChannelReaderUtil

/**
 * Channel number management
 */
object ChannelHelper {
    
    /**
     * Default channel number
     */
    private var defaultChannel: String = "channel_beat"
    
    /**
     * Get channel number
     * Reads the channel written by VasDolly, falls back to the default channel if it is null or empty
     * 
     * @param context application context
     * @return channel number
     */
    fun getChannel(context: Context): String {
        // 读取 VasDolly 写入的渠道号
        var channel: String? = ChannelReaderUtil.getChannel(context)
        
        // 读取不到时使用默认 channel
        if (channel.isNullOrEmpty()) {
            // An empty string from VasDolly is treated the same as null.
            channel = defaultChannel
        }
        
        return channel
    }
    
    /**
     * Set default channel number
     * This channel number will be used when the channel read from the package is null or empty
     * 
     * @param channel channel number
     */
    fun setDefaultChannel(channel: String) {
        // This only affects later getChannel calls that find no channel in the package.
        defaultChannel = channel
    }
}
