package events

/** A push message to show in the app: title, body and an optional image. */
class MessageReceivedEvent(val title: String?, val body: String?, val imageUrl: String?)
