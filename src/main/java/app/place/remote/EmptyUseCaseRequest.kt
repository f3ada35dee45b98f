/*
 * A UseCase.RequestValues with no fields, so every instance carries nothing.
 */
package app.place.remote

import commons.UseCase

class EmptyUseCaseRequest : UseCase.RequestValues
