/*
 * Holds three configuration strings built by UmConfigLoader, all empty when the no-argument
 * constructor is used.
 */
package app.ringtone

class UmConfig {
    private var appKey: String = ""
    private var channel: String = ""
    private var pushSecret: String = ""

    constructor()

    constructor(appKey: String, channel: String, pushSecret: String) {
        this.appKey = appKey
        this.channel = channel
        this.pushSecret = pushSecret
    }

    fun getAppKey(): String {
        return appKey
    }

    fun getChannel(): String {
        return channel
    }

    fun getPushSecret(): String {
        return pushSecret
    }

    /**
     * Two instances are equal when all three strings match, and hashCode combines the same three
     * with a multiplier of 31, so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UmConfig) return false
        if (appKey != other.appKey) return false
        if (channel != other.channel) return false
        if (pushSecret != other.pushSecret) return false
        return true
    }

    override fun hashCode(): Int {
        var result = appKey.hashCode()
        result = 31 * result + channel.hashCode()
        result = 31 * result + pushSecret.hashCode()
        return result
    }

    override fun toString(): String {
        return "UmTracker(appKey=$appKey, channel=$channel, pushSecret=$pushSecret)"
    }
}
