/*
 * Holds one chat message as Gson maps it from snake_case JSON keys, plus a local status that is
 * kept out of serialization. Values arrive through Gson or the setters and are read back through
 * the getters. The int count getters unbox their Integer fields, so those fields must be set
 * first. Equality and hashing use only identifiers and text, and the nested Location2 holds a pair
 * of coordinates.
 */
package chat2;

import java.util.Random;

import com.google.gson.annotations.SerializedName;

public class ChatMessage {
  @SerializedName("message_id") private String messageId;
  @SerializedName("channel_id") private String channelId;
  @SerializedName("identity_id") private String identityId;
  @SerializedName("full_name") private String fullName;
  @SerializedName("message_type_id") private Integer messageTypeId;
  @SerializedName("message") private String message;
  @SerializedName("viewed_count") private Integer viewedCount;
  @SerializedName("received_count") private Integer receivedCount;
  @SerializedName("sent_count") private Integer sentCount;
  @SerializedName("file_url") private String fileUrl;
  @SerializedName("location") private Location2 location;
  @SerializedName("created_at") private String createdAt;

  /**
   * Marked transient, so Gson neither writes nor reads it; it starts at 0 on every new or parsed
   * message.
   */
  private transient int status;

  public ChatMessage() {
  }


  public String getChannelId() {
    return channelId;
  }

  public String getCreatedAt() {
    return createdAt;
  }

  public String getFileUrl() {
    return fileUrl;
  }

  public String getFullName() {
    return fullName;
  }

  public String getIdentityId() {
    return identityId;
  }

  public Location2 getLocation() {
    return location;
  }

  public String getMessage() {
    return message;
  }

  public String getMessageId() {
    return messageId;
  }

  @Override
  public boolean equals(Object obj) {
    boolean result = false;
    // The exact class comparison means a subclass instance never equals a plain ChatMessage, and
    // null gives false.
    if(obj != null && obj.getClass() == getClass() && obj instanceof ChatMessage) {
      if (this == obj) {
        return true;
      }
      ChatMessage rhs = (ChatMessage) obj;
      // Message id, text, identity id and channel id must all match; each is dereferenced on this
      // side, so a null there throws NullPointerException, while a null on the other side just
      // yields false.
      result = getMessageId().equals(rhs.getMessageId()) &&
        getMessage().equals(rhs.getMessage()) &&
        getIdentityId().equals(rhs.getIdentityId()) &&
        getChannelId().equals(rhs.getChannelId());
    }
    return result;
  }

  public Integer getMessageTypeId() {
    return messageTypeId;
  }

  /**
   * Unboxes the Integer field, so calling this before the count is set or parsed throws
   * NullPointerException; the sent and viewed counts below behave the same.
   */
  public int getReceivedCount() {
    return receivedCount;
  }

  public int getStatus() {
    return status;
  }

  public int getSentCount() {
    return sentCount;
  }

  public int getViewedCount() {
    return viewedCount;
  }

  public void setChannelId(String channelId) {
    this.channelId = channelId;
  }

  public void setCreatedAt(String createdAt) {
    this.createdAt = createdAt;
  }

  public void setFileUrl(String fileUrl) {
    this.fileUrl = fileUrl;
  }

  public void setFullName(String fullName) {
    this.fullName = fullName;
  }

  public void setIdentityId(String identityId) {
    this.identityId = identityId;
  }

  public void setLocation(Location2 location) {
    this.location = location;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setMessageId(String messageId) {
    this.messageId = messageId;
  }

  public void setMessageTypeId(Integer messageTypeId) {
    this.messageTypeId = messageTypeId;
  }

  public void setReceivedCount(Integer receivedCount) {
    this.receivedCount = receivedCount;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setSentCount(Integer sentCount) {
    this.sentCount = sentCount;
  }

  public void setViewedCount(Integer viewedCount) {
    this.viewedCount = viewedCount;
  }

  /**
   * Messages hashCode
   *
   * @return The hashCode of the message
   */
  @Override public int hashCode() {

    // Uses only the text and message id, both of which equals also compares, so equal messages
    // hash alike; for example text "hi" (3329) plus id "7" (55) gives 3384, and a null field adds
    // nothing.
    int hash = 0;

    if(message != null) {

      hash = message.hashCode();

    }

    if(messageId != null) {

      hash += messageId.hashCode();

    }

    return hash;
  }

  /**
   * Non-static inner class, so creating one with new needs an enclosing ChatMessage; both
   * coordinates are boxed Doubles and may be null.
   */
  public class Location2 {
    @SerializedName("lat") private Double lat;
    @SerializedName("lng") private Double lng;

    /**
     * Initializes a new location with its coordinates
     *
     * @param lat       Latitude
     * @param lng       Longitude
     */
    public Location2(Double lat, Double lng) {
      this.lat = lat;
      this.lng = lng;
    }

    public Double getLat() {
      return lat;
    }

    public Double getLng() {
      return lng;
    }
  }

  /**
   * Each constant carries a distinct power-of-two flag; the message itself stores its type as a
   * plain Integer, not as this enum.
   */
  public enum MessageType {
    TEXT(1),
    IMAGE(2),
    LOCATION(4);
    public final Integer flag;
    MessageType(Integer flag){
      this.flag = flag;
    }
  }
}
