/*
 * A UserProfileEntity with no fields, so only its class identifies it.
 */
package sd.lemon.domain.user.model

class EmptyImagesItem(): UserProfileEntity {
}
