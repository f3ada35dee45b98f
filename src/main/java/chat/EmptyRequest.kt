/*
 * Request value with no fields, for use cases that take no input.
 */
package chat

import commons.UseCase

class EmptyRequest : UseCase.RequestValues
