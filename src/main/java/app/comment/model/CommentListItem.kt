package app.comment.model

/**
 * A row of the place details list: the place header, a comment, or a loading, empty or error row.
 * The adapter tells them apart by their class.
 */
interface CommentListItem
