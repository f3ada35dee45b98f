/*
 * Holds one order as mapped to and from JSON by Gson, which matches each snake_case key in a
 * SerializedName annotation to its field. The class is also Serializable, so an instance can pass
 * through Java serialization. Callers read values through the getters. The nested Status enum
 * turns the raw statusId into a constant, and isActive, isNotCanceledOrTimeOut and isOpenOrder
 * derive booleans from that status or from orderType. Fields are boxed types and stay null when
 * the JSON omits them; only getOpenTripDistance and getOpenTripDuration substitute a default.
 */
package sd.lemon.domain.order;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

import sd.lemon.domain.cartype.CarType;
import sd.lemon.domain.order.entities.BaseOrder;
import sd.lemon.domain.order.entities.JoinedUser;

public class Order implements Serializable, BaseOrder {

  /**
   * Timestamps such as this one, createdAt, updatedAt and ratedAt are kept as the raw strings from
   * the payload; nothing in this class parses them.
   */
  @SerializedName("accepted_at")
  String acceptedAt;

  /**
   * carType and carTypeId are separate fields and nothing here keeps them consistent; setCarTypeId
   * changes only the id.
   */
  @SerializedName("car_type")
  CarType carType;

  @SerializedName("car_type_id")
  Integer carTypeId;

  @SerializedName("channel_id")
  String channelId;

  @SerializedName("created_at")
  String createdAt;

  @SerializedName("current_driver_id")
  String currentDriverId;

  /**
   * Read from the distance_km key, so the value is in kilometres even though the field name drops
   * the unit.
   */
  @SerializedName("distance_km")
  Double distance;

  @SerializedName("driver_id")
  String driverId;

  @SerializedName("driver_note")
  String driverNote;

  @SerializedName("drop_off_latitude")
  Double dropoffLatitude;

  @SerializedName("drop_off_longitude")
  Double dropoffLongitude;

  @SerializedName("from_address")
  String fromAddress;

  @SerializedName("joined_users")
  List<JoinedUser> joinedUsers;

  @SerializedName("lemon_share_community_message")
  LemonShareCommunityMessage lemonShareCommunityMessage;

  @SerializedName("lemon_share_matching_timer_end_at")
  String lemonShareMatchingTimerEndAt;

  @SerializedName("lemon_share_trip_create_timer_end_at")
  String lemonShareTripCreateEndAt;

  @SerializedName("offer_message")
  String offerMessage;

  @SerializedName("open_trip_distance")
  Double openTripDistance;

  @SerializedName("open_trip_duration")
  Integer openTripDuration;

  @SerializedName("order_id")
  String orderId;

  @SerializedName("order_schema_version")
  Integer orderSchemaVersion;

  @SerializedName("order_type")
  Integer orderType;

  /**
   * Money amounts use BigDecimal, so decimal values from the payload keep their exact digits
   * instead of being rounded into binary doubles.
   */
  @SerializedName("paid_balance")
  BigDecimal paidBalance;

  @SerializedName("paid_cash")
  BigDecimal paidCash;

  @SerializedName("paid_promo")
  BigDecimal paidPromo;

  @SerializedName("peak_rate")
  Double peakRate;

  @SerializedName("pick_up_latitude")
  Double pickupLatitude;

  @SerializedName("pick_up_longitude")
  Double pickupLongitude;

  @SerializedName("price")
  BigDecimal price;

  @SerializedName("rated")
  Boolean rated;

  @SerializedName("rated_at")
  String ratedAt;

  @SerializedName("referral_order_id")
  private String referralOrderId;

  @SerializedName("route_image_url")
  String routeImageUrl;

  @SerializedName("route_ref")
  String routeRef;

  /**
   * The raw numeric status; read it through getStatus to get a Status constant.
   */
  @SerializedName("status_id")
  Integer statusId;

  @SerializedName("to_address")
  String toAddress;

  @SerializedName("updated_at")
  String updatedAt;

  @SerializedName("user_id")
  String userId;

  public String getAcceptedAt() {
    return acceptedAt;
  }

  public CarType getCarType() {
    return carType;
  }

  public Integer getCarTypeId() {
    return carTypeId;
  }

  public String getChannelId() {
    return channelId;
  }

  public String getCreatedAt() {
    return createdAt;
  }

  public String getCurrentDriverId() {
    return currentDriverId;
  }

  public Double getDistance() {
    return distance;
  }

  public String getDriverId() {
    return driverId;
  }

  public String getDriverNote() {
    return driverNote;
  }

  public Double getDropoffLatitude() {
    return dropoffLatitude;
  }

  public Double getDropoffLongitude() {
    return dropoffLongitude;
  }

  public String getFromAddress() {
    return fromAddress;
  }

  public List<JoinedUser> getJoinedUsers() {
    return joinedUsers;
  }

  public LemonShareCommunityMessage getLemonShareCommunityMessage() {
    return lemonShareCommunityMessage;
  }

  public String getLemonShareMatchingTimerEndAt() {
    return lemonShareMatchingTimerEndAt;
  }

  public String getLemonShareTripCreateEndAt() {
    return lemonShareTripCreateEndAt;
  }

  public String getOfferMessage() {
    return offerMessage;
  }

  public Double getOpenTripDistance() {
    // A missing open_trip_distance reads as 0.0 rather than null. The int 0 and the Double are
    // promoted to double and the result is reboxed, so a present value comes back unchanged.
    return openTripDistance == null ? 0 : openTripDistance;
  }

  public Integer getOpenTripDuration() {
    // A missing open_trip_duration reads as 0 rather than null, so callers can unbox the result
    // directly.
    return openTripDuration == null ? 0 : openTripDuration;
  }

  public String getOrderId() {
    return orderId;
  }

  public Integer getOrderSchemaVersion() {
    return orderSchemaVersion;
  }

  public Integer getOrderType() {
    return orderType;
  }

  public BigDecimal getPaidBalance() {
    return paidBalance;
  }

  public BigDecimal getPaidCash() {
    return paidCash;
  }

  public BigDecimal getPaidPromo() {
    return paidPromo;
  }

  public Double getPeakRate() {
    return peakRate;
  }

  public Double getPickupLatitude() {
    return pickupLatitude;
  }

  public Double getPickupLongitude() {
    return pickupLongitude;
  }

  public BigDecimal getPrice() {
    return price;
  }

  public Boolean getRated() {
    return rated;
  }

  public String getRatedAt() {
    return ratedAt;
  }

  public String getReferralOrderId() {
    return referralOrderId;
  }

  public String getRouteImageUrl() {
    return routeImageUrl;
  }

  public String getRouteRef() {
    return routeRef;
  }

  // This is the way to get enums in a nullsafe manner
  public Status getStatus() {
    // Returns null when statusId is null or matches no constant. For example, 10, 11 and 12 have
    // no constant, so statusId 10 yields null and every == check in the is* methods is false.
    return Status.fromValue(getStatusId());
  }

  public Integer getStatusId() {
    return statusId;
  }

  public String getToAddress() {
    return toAddress;
  }

  public String getUpdatedAt() {
    return updatedAt;
  }

  public String getUserId() {
    return userId;
  }

  public boolean isActive() {
    // True for orders still waiting or under way: pending, accepted, arrived, picked, pending
    // matching and pending trip create. COMPLETED, the cancel and timeout constants, NOT_SHOW and
    // a null status all give false. getStatus runs again for each comparison, one map lookup each.
    return getStatus() == Status.PENDING
        || getStatus() == Status.ACCEPTED
        || getStatus() == Status.ARRIVED
        || getStatus() == Status.PICKED
        || getStatus() == Status.PENDING_MATCHING
        || getStatus() == Status.PENDING_TRIP_CREATE;
  }

  public boolean isNotCanceledOrTimeOut() {
    // Differs from isActive: COMPLETED counts as true here, while PENDING_MATCHING and
    // PENDING_TRIP_CREATE give false. The cancel, timeout and not-show states and a null status
    // also give false.
    return getStatus() == Status.PENDING
        || getStatus() == Status.ACCEPTED
        || getStatus() == Status.ARRIVED
        || getStatus() == Status.PICKED
        || getStatus() == Status.COMPLETED;
  }

  public boolean isOpenOrder() {
    // orderType must be non-null here, because comparing a null Integer with the int 1 unboxes it
    // and throws NullPointerException. Only the value 1 counts as an open order.
    return orderType == 1;
  }

  /**
   * Fields without a setter, such as orderId or channelId, are filled by Gson or, being
   * package-private, by code in this package.
   */
  public void setCarTypeId(Integer carTypeId) {
    this.carTypeId = carTypeId;
  }

  public void setCreatedAt(String createdAt) {
    this.createdAt = createdAt;
  }

  public void setDistance(Double distance) {
    this.distance = distance;
  }

  public void setDriverId(String driverId) {
    this.driverId = driverId;
  }

  public void setDropoffLatitude(Double dropoffLatitude) {
    this.dropoffLatitude = dropoffLatitude;
  }

  public void setDropoffLongitude(Double dropoffLongitude) {
    this.dropoffLongitude = dropoffLongitude;
  }

  public void setOrderType(Integer orderType) {
    this.orderType = orderType;
  }

  public void setPaidCash(BigDecimal paidCash) {
    this.paidCash = paidCash;
  }

  public void setPickupLatitude(Double pickupLatitude) {
    this.pickupLatitude = pickupLatitude;
  }

  public void setPickupLongitude(Double pickupLongitude) {
    this.pickupLongitude = pickupLongitude;
  }

  public void setPrice(BigDecimal price) {
    this.price = price;
  }

  public void setRated(Boolean rated) {
    this.rated = rated;
  }

  public void setRatedAt(String ratedAt) {
    this.ratedAt = ratedAt;
  }

  public void setReferralOrderId(String referralOrderId) {
    this.referralOrderId = referralOrderId;
  }

  /**
   * getStatus and the is* methods read statusId on every call, so this setter immediately changes
   * what they return.
   */
  public void setStatusId(Integer statusId) {
    this.statusId = statusId;
  }

  public void setUpdatedAt(String updatedAt) {
    this.updatedAt = updatedAt;
  }

  /**
   * Each constant carries the numeric status_id it stands for. The numbers are not contiguous: 10
   * to 12 have no constant.
   */
  public enum Status {
    PENDING(1),
    ACCEPTED(2),
    TIMED_OUT(3),
    CANCELED(4),
    ARRIVED(5),
    PICKED(6),
    COMPLETED(7),
    PENDING_MATCHING(8),
    MATCHING_TIMEOUT(9),
    NOT_SHOW(13),
    CANCELED_BY_SUPPORT(14),
    CANCELED_BY_DRIVER(15),
    CANCELED_BY_CLIENT_BEFORE_ACCEPT(16),
    CANCELED_BY_SYSTEM(17),
    CANCELED_BY_CLIENT_AFTER_ACCEPT(18),
    PENDING_TRIP_CREATE(19);

    /**
     * Reverse lookup from numeric value to constant, filled once when the enum class initialises.
     * If two constants shared a value, the later one in declaration order would win.
     */
    private static final Map<Integer, Status> valueMap = new HashMap<>();

    static {
      for (Status status : Status.values()) {
        // The key is the autoboxed int, so an Integer passed to fromValue matches by equals.
        valueMap.put(status.value, status);
      }
    }

    private final int value;

    Status(int value) {
      this.value = value;
    }

    public static Status fromValue(Integer integer) {
      // Returns null for an unknown value or a null argument instead of throwing.
      return valueMap.get(integer);
    }

    public int getValue() {
      return value;
    }
  }

  /**
   * Nested payload with public fields filled by Gson. Only image_url is renamed; body and title
   * match their JSON keys by field name.
   */
  public static class LemonShareCommunityMessage implements Serializable {

    public String body;

    @SerializedName("image_url")
    public String imageUrl;

    public String title;
  }
}
