/*
 * Converts a profile update request into the part map for a multipart PUT, adding only the fields
 * that are set. Text fields become string parts keyed by their form names, and a local avatar
 * image becomes a file part. The map's keys are the part names Retrofit writes into each part
 * header, and since the map is a HashMap the part order is not fixed.
 */
package sd.lemon.data.user;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import sd.lemon.domain.user.UpdateUserUseCase;

public class UpdateUserMultipartRequestFactory {

    private static final String MULTIPART_FORM_DATA = "multipart/form-data";

    /**
     * Skips null bodies so an unset field never appears as a part.
     */
    private static void addIfAvailable(Map<String, RequestBody> request, String key, RequestBody value) {
        if (value != null)
            request.put(key, value);
    }

    public static Map<String, RequestBody> create(UpdateUserUseCase.Request request) {

        Map<String, RequestBody> multipartRequest = new HashMap<>();

        // full_name
        String fullName = request.getFullName();
        if (fullName != null) {
            addIfAvailable(multipartRequest, "full_name", createPartFromString(getString(fullName)));
        }

        // gender
        Integer gender = request.getGender();
        if (gender != null) {
            // The integer gender is sent as its decimal text; for example, 2 becomes the part
            // value "2".
            addIfAvailable(multipartRequest, "gender", createPartFromString(getString(gender)));
        }

        // email
        String email = request.getEmail();
        if (email != null) {
            addIfAvailable(multipartRequest, "email", createPartFromString(getString(email)));
        }

        // date_of_birth
        String dateOfBirth = request.getDateOfBirth();
        if (dateOfBirth != null) {
            addIfAvailable(multipartRequest, "date_of_birth", createPartFromString(getString(dateOfBirth)));
        }

        // file
        String avatarPath = request.getAvatarPath();
        if (avatarPath != null && !avatarPath.startsWith("http")) {
            multipartRequest.put("file\"; filename=\"" + System.currentTimeMillis() + ".png", RequestBody.create(MediaType.parse("image/*"), new File(avatarPath)));
        }

        // mobile
        String mobileNumber = request.getMobileNumber();
        if (mobileNumber != null) {
            addIfAvailable(multipartRequest, "mobile", createPartFromString(getString(mobileNumber)));
        }

        return multipartRequest;
    }

    /**
     * Returns null for null input so addIfAvailable drops the field. Otherwise every text part is
     * sent with the multipart/form-data media type.
     */
    private static RequestBody createPartFromString(final String string) {

        if (string == null)
            return null;

        return RequestBody.create(MediaType.parse(MULTIPART_FORM_DATA), string);
    }

    /**
     * Turns any value into its String.valueOf text and keeps null as null, so the later steps can
     * skip it.
     */
    private static String getString(Object obj) {
        return obj == null ? null : String.valueOf(obj);
    }
}
