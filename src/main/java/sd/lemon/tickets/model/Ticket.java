/*
 * Holds one support ticket as Gson reads it, with the snake_case JSON keys given by
 * @SerializedName. It is Serializable, so it can be passed as a whole. Priority and status are
 * stored as raw Integer codes. The getters turn these codes into the nested Priority and Status
 * enums through lookup maps, and the enum setters write the codes back. Categories, order and
 * users each appear both as an id string and as a nested object, and nothing here keeps the two in
 * step.
 */
package sd.lemon.tickets.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

import sd.lemon.domain.user.model.User;
import sd.lemon.food.domain.order.Order;

public class Ticket implements Serializable {

    @SerializedName("child_category")
    private TicketCategory childCategory;
    @SerializedName("child_category_id")
    private String childCategoryId;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("description")
    private String description;
    @SerializedName("location")
    private String location;
    @SerializedName("notes")
    private String notes;
    @SerializedName("order")
    private Order order;
    @SerializedName("order_id")
    private String orderId;
    @SerializedName("parent_category")
    private TicketCategory parentCategory;
    @SerializedName("parent_category_id")
    private String parentCategoryId;
    /**
     * Kept as the numeric code so it matches the JSON. It is read only through getPriority, which
     * maps it to an enum constant.
     */
    @SerializedName("priority")
    private Integer priority;
    /**
     * Read both raw through getStatusId and as an enum through getStatus. Both read this same
     * field.
     */
    @SerializedName("status_id")
    private Integer statusId;
    @SerializedName("support_user")
    private User supportUser;
    @SerializedName("support_user_id")
    private String supportUserId;
    @SerializedName("ticket_id")
    private Integer ticketId;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("user")
    private User user;
    @SerializedName("user_id")
    private String userId;

    public TicketCategory getChildCategory() {
        return childCategory;
    }

    public String getChildCategoryId() {
        return childCategoryId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public String getLocation() {
        return location;
    }

    public String getNotes() {
        return notes;
    }

    public Order getOrder() {
        return order;
    }

    public String getOrderId() {
        return orderId;
    }

    public TicketCategory getParentCategory() {
        return parentCategory;
    }

    public String getParentCategoryId() {
        return parentCategoryId;
    }

    /**
     * Unboxes the stored code and looks it up. For example, 3 gives HIGH, while a code with no
     * constant, such as 7, gives null.
     */
    public Priority getPriority() {
        return Priority.fromValue(priority);
    }

    /**
     * Goes through getStatusId. For example, 1 gives UNDER_PROCESS and 2 gives CLOSED, while an
     * unknown code gives null.
     */
    public Status getStatus() {
        return Status.fromValue(getStatusId());
    }

    public Integer getStatusId() {
        return statusId;
    }

    public User getSupportUser() {
        return supportUser;
    }

    public String getSupportUserId() {
        return supportUserId;
    }

    public Integer getTicketId() {
        return ticketId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public User getUser() {
        return user;
    }

    public String getUserId() {
        return userId;
    }

    public void setChildCategory(TicketCategory childCategory) {
        this.childCategory = childCategory;
    }

    public void setChildCategoryId(String childCategoryId) {
        this.childCategoryId = childCategoryId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setParentCategory(TicketCategory parentCategory) {
        this.parentCategory = parentCategory;
    }

    public void setParentCategoryId(String parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }

    /**
     * Stores only the numeric code, so CRITICAL is stored as 4. The enum constant itself is not
     * kept.
     */
    public void setPriority(Priority priority) {
        this.priority = priority.getValue();
    }

    /**
     * Routes through setStatusId, so enum and raw updates land in the same field. For example,
     * CLOSED stores 2.
     */
    public void setStatus(Status status) {
        setStatusId(status.getValue());
    }

    public void setStatusId(Integer statusId) {
        this.statusId = statusId;
    }

    public void setSupportUser(User supportUser) {
        this.supportUser = supportUser;
    }

    public void setSupportUserId(String supportUserId) {
        this.supportUserId = supportUserId;
    }

    public void setTicketId(Integer ticketId) {
        this.ticketId = ticketId;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Each constant carries the integer code used in JSON, running from 1 to 4.
     */
    public enum Priority {
        LOW(1), MEDIUM(2), HIGH(3), CRITICAL(4);

        /**
         * Filled once by the static block when the enum class initialises. Each code maps to its
         * constant, so fromValue is a single hash lookup instead of a scan of values().
         */
        private static final Map<Integer, Priority> valuesMap = new HashMap<Integer, Priority>();

        static {
            for (Priority priority : Priority.values()) {
                valuesMap.put(priority.value, priority);
            }
        }

        private final int value;

        Priority(int value) {
            this.value = value;
        }

        /**
         * HashMap.get finds no key for codes outside 1 to 4, so fromValue(0) returns null.
         */
        public static Priority fromValue(int priority) {
            return valuesMap.get(priority);
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Codes start at 0 here, unlike Priority, so code 0 gives NEW for status but nothing for
     * priority.
     */
    public enum Status {
        NEW(0), UNDER_PROCESS(1), CLOSED(2);

        private static final Map<Integer, Status> valuesMap = new HashMap<Integer, Status>();

        static {
            for (Status status : Status.values()) {
                valuesMap.put(status.value, status);
            }
        }

        private final int value;

        Status(int value) {
            this.value = value;
        }

        /**
         * Returns null for any code other than 0, 1 or 2.
         */
        public static Status fromValue(int status) {
            return valuesMap.get(status);
        }

        public int getValue() {
            return value;
        }
    }
}
