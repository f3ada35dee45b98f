/*
 * Empty reply type, so Gson reads no fields from the requestOTP response.
 */
package sd.lemon.domain.point.model

class RequestOTPResponse
