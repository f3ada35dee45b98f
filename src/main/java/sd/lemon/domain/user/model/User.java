/*
 * A Gson-mapped user record in which each field is read from the JSON key named in its annotation,
 * and the getters return the raw values. Every field uses a boxed or reference type, so a missing
 * key leaves it null, and callers that unbox getGender, getRoleId or the counts must check first.
 * The nested UserRole enum pairs each role with a fixed int id, but nothing in this class converts
 * roleId into a UserRole.
 */
package sd.lemon.domain.user.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class User implements Serializable {

    /**
     * Ids run from 0 to 4 in declaration order, and getId gives the number that lines up with
     * role_id values.
     */
    public enum UserRole {
        USER(0),
        SUPERVISOR(1),
        ADMIN(2),
        DRIVER(3),
        SYSTEM(4);

        private final int id;

        UserRole(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    @SerializedName("user_id")
    String userId;

    @SerializedName("full_name")
    String fullName;

    @SerializedName("mobile")
    String mobileNumber;

    @SerializedName("thumbnail_url")
    String thumbnailUrl;

    @SerializedName("email")
    String email;

    @SerializedName("gender")
    Integer gender;

    @SerializedName("date_of_birth")
    String dateOfBirth;

    @SerializedName("mobile_activated")
    Boolean mobileActivated;

    @SerializedName("role_id")
    Integer roleId;

    @SerializedName("favorites_count")
    Integer totalFavoritePlaces;

    @SerializedName("reviews_count")
    Integer totalReviews;

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getEmail() {
        return email;
    }

    public String getFullName() {
        return fullName;
    }

    public Integer getGender() {
        return gender;
    }

    public Boolean getMobileActivated() {
        return mobileActivated;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public Integer getRoleId() {
        return roleId;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public Integer getTotalFavoritePlaces() {
        return totalFavoritePlaces;
    }

    public Integer getTotalReviews() {
        return totalReviews;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Takes a primitive int, so unlike the other two setters it can never set roleId to null.
     */
    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public void setTotalFavoritePlaces(Integer totalFavoritePlaces) {
        this.totalFavoritePlaces = totalFavoritePlaces;
    }

    public void setTotalReviews(Integer totalReviews) {
        this.totalReviews = totalReviews;
    }

}
