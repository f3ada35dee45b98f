/*
 * Carries two inbox badge counts, both defaulting to 0, and compares and hashes by value on both
 * counts.
 */
package inbox.badge

class UnviewedInboxBadgeCountEvent(
        val totalCount: Int = 0,
        val notificationsCount: Int = 0)
{
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnviewedInboxBadgeCountEvent) return false

        if (totalCount != other.totalCount) return false
        if (notificationsCount != other.notificationsCount) return false

        return true
    }

    override fun hashCode(): Int {
        // Int.hashCode is the value itself, so totalCount 2 and notificationsCount 3 hash to
        // 31*2+3 = 65.
        var result = totalCount.hashCode()
        result = 31 * result + notificationsCount.hashCode()
        return result
    }

    override fun toString(): String {
        return "NotViewedInboxMessagesTotalBadgeCountEvent(totalCount=$totalCount, notificationsCount=$notificationsCount)"
    }
}
