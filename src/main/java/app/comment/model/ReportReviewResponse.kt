/*
 * Holds the server's reply to a review report as parsed by Gson, with the JSON key id mapped to
 * reportId. Every property is private, so outside code can reach the data only through equals,
 * hashCode and toString, which all cover the same six fields.
 */
package app.comment.model

import com.google.gson.annotations.SerializedName

class ReportReviewResponse(
    @SerializedName("id") private val reportId: Int,
    @SerializedName("user_id") private val userId: String,
    @SerializedName("comment_id") private val commentId: Int,
    @SerializedName("status_id") private val statusId: Int,
    @SerializedName("created_at") private val createdAt: String,
    @SerializedName("updated_at") private val updatedAt: String
) {

    /**
     * Starts from reportId and folds in the rest with the 31 multiplier, with commentId and
     * statusId adding their Int values directly. Example: reportId 1 with a userId hash u gives 31
     * + u after the second step.
     */
    override fun hashCode(): Int {
        var result = reportId
        result = 31 * result + userId.hashCode()
        result = 31 * result + commentId
        result = 31 * result + statusId
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + updatedAt.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherReport = other as? ReportReviewResponse ?: return false
        return (reportId == otherReport.reportId &&
            userId == otherReport.userId &&
            commentId == otherReport.commentId &&
            statusId == otherReport.statusId &&
            createdAt == otherReport.createdAt &&
            updatedAt == otherReport.updatedAt)
    }

    override fun toString(): String =
        "ReportReviewResponse(" +
            "reportId=$reportId" +
            ", userId=$userId" +
            ", commentId=$commentId" +
            ", statusId=$statusId" +
            ", createdAt=$createdAt" +
            ", updatedAt=$updatedAt" +
            ")"
}
