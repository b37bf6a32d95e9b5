/*
 * Identifies a notification channel group by ID and display name.
 */
package wings.notification.data

data class NotificationGroupData(
        val id: String, val name: String)
