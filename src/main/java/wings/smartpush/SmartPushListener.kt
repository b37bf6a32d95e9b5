/*
 * Values a push-service subclass must supply: app identity, icons, and bell and vibration choices.
 */
package wings.smartpush

interface SmartPushListener {
    val appName: String
    val mainActivity: Class<*>
    val pushLargeIcon: Int
    val pushSmallIcon: Int
    fun usePushBell(): Boolean
    fun usePushVibrate(): Boolean
}
