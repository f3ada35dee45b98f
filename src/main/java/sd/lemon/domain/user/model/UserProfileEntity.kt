/*
 * Empty marker interface that each item class in this package implements.
 */
package sd.lemon.domain.user.model

interface UserProfileEntity {
}
