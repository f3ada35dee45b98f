/*
 * Keeps a PlaceRepository2, given at construction, in a private property.
 */
package app.place.remote

import commons.UseCase.RequestValues

class CommentSource(private val repository: PlaceRepository2) {

    /**
     * Carries no fields.
     */
    class CommentSourceRequest : RequestValues
}
