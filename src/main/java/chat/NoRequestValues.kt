/*
 * Empty request type for use cases that take no input values.
 */
package chat

import commons.UseCase

class NoRequestValues : UseCase.RequestValues
