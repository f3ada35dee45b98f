/*
 * Stateless CommentListItem marker; as a plain class, its instances compare by identity.
 */
package app.comment.model

class ErrorItem : CommentListItem
