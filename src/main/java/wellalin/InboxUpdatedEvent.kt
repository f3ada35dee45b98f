package wellalin

/**
 * Posted (sticky) when a message was opened or its like changed, so the inbox lists reload.
 */
class InboxUpdatedEvent
