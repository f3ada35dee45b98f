package app.place.remote

import usecase.RequestValues

class CommentSource(private val repository: PlaceRepository2) {

    /**
     * Carries no fields, and implements usecase.RequestValues rather than UseCase.RequestValues.
     */
    class CommentSourceRequest : RequestValues
}
