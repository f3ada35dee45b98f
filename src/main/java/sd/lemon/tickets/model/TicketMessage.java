/*
 * Holds one chat message in a ticket as Gson reads it, carrying text, an image thumbnail URL and
 * an s3Id. equals and hashCode decide identity from the id, the ticket id and the content. As a
 * result, a separately parsed copy with matching values compares equal to an existing instance
 * even when its timestamps differ. sendingId is set and read only through its accessors.
 */
package sd.lemon.tickets.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

import sd.lemon.domain.user.model.User;

public class TicketMessage implements Serializable {

    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("created_by")
    private User createdBy;
    @SerializedName("created_by_id")
    private String createdById;
    @SerializedName("id")
    private Integer id;
    @SerializedName("image_thumb_url")
    private String imageThumbUrl;
    @SerializedName("message")
    private String message;
    @SerializedName("s3_id")
    private String s3Id;
    /**
     * Transient, so it is never written by Java serialization and Gson skips it by default. It is
     * 0 until setSendingId is called.
     */
    private transient int sendingId;
    @SerializedName("ticket_id")
    private String ticketId;
    @SerializedName("updated_at")
    private String updatedAt;

    public String getCreatedAt() {
        return createdAt;
    }

    public User getCreatedBy() {
        return createdBy;
    }

    public String getCreatedById() {
        return createdById;
    }

    public Integer getId() {
        return id;
    }

    public String getImageThumbUrl() {
        return imageThumbUrl;
    }

    public String getMessage() {
        return message;
    }

    public String getS3Id() {
        return s3Id;
    }

    public int getSendingId() {
        return sendingId;
    }

    public String getTicketId() {
        return ticketId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreatedBy(User createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedById(String createdById) {
        this.createdById = createdById;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImageThumbUrl(String imageThumbUrl) {
        this.imageThumbUrl = imageThumbUrl;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setS3Id(String s3Id) {
        this.s3Id = s3Id;
    }

    public void setSendingId(int sendingId) {
        this.sendingId = sendingId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null)
            return false;
        // Requires the exact same class, so an instance of a subclass never equals a
        // TicketMessage.
        if (other.getClass() != this.getClass())
            return false;
        if (!(other instanceof TicketMessage))
            return false;
        // The identity check comes after the class checks, so an object still equals itself even
        // when it has no id or content.
        if (this == other)
            return true;
        TicketMessage m = (TicketMessage) other;
        // Both sides need an id and a ticketId. If the other message has text, the id, text and
        // ticketId must match; otherwise neither may have text and the id, thumbnail and ticketId must match.
        if (m.getMessage() == null && m.getImageThumbUrl() == null)
            return false;

        // Checked before any equals call so the comparisons below cannot throw. A message that
        // lacks an id or a ticket id equals no other object.
        if (getId() == null || m.getId() == null || getTicketId() == null || m.getTicketId() == null)
            return false;
        // Text case. For example, two messages with id 5, ticketId "9" and text "hi" are equal
        // even if their thumbnails or timestamps differ.
        if (m.getMessage() != null) {
            return getId().equals(m.getId()) && m.getMessage().equals(getMessage()) && getTicketId().equals(m.getTicketId());
        } else {
            // This side must also have null text, so a text message never equals an image-only
            // message with the same id and thumbnail.
            return m.getImageThumbUrl() != null && getMessage() == null && getId().equals(m.getId()) && m.getImageThumbUrl().equals(getImageThumbUrl()) && getTicketId().equals(m.getTicketId());
        }
    }

    @Override
    public int hashCode() {
        // Combines text plus id, or else thumbnail plus id, or else id alone. Equal messages share
        // the same id and content, so they get the same hash. For example, text "hi" (3329) with
        // id 5 gives 3334.
        if (message != null) {
            int tmp = message.hashCode();
            if (id != null)
                tmp += id.hashCode();
            return tmp;
        } else if (imageThumbUrl != null) {
            int tmp = imageThumbUrl.hashCode();
            if (id != null)
                tmp += id.hashCode();
            return tmp;
        } else {
            return id.hashCode();
        }
    }
}
