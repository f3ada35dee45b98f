/*
 * Carries the values for creating or checking an order. The caller supplies everything through the
 * constructor, and Gson serializes the fields under the snake_case names given in their
 * SerializedName annotations. OrdersRepository.checkOrder and createOrder both take it, and it
 * implements UseCase.RequestValues.
 */
package sd.lemon.domain.order;

import commons.UseCase;

import com.google.gson.annotations.SerializedName;

public class OrderRequest implements UseCase.RequestValues {

  @SerializedName("pick_up_latitude")
  private Double pickupLatitude;

  @SerializedName("pick_up_longitude")
  private Double pickupLongitude;

  @SerializedName("drop_off_latitude")
  private Double dropoffLatitude;

  /**
   * Holds the drop-off longitude and is serialized under drop_off_longitude, whatever the field
   * name.
   */
  @SerializedName("drop_off_longitude")
  private Double dropffLongitude;

  @SerializedName("car_type_id")
  private Integer carTypeId;

  @SerializedName("promo_code")
  private String promoCode;

  @SerializedName("driver_note")
  private String driverNote;

  @SerializedName("order_type")
  private Integer orderType;

  @SerializedName("matching_gender")
  private Integer gender;

  @SerializedName("referral_order_id")
  private String referralOrderId;

  @SerializedName("order_mobile_number")
  private String callNumber;

  /**
   * The four Double arguments share a type, so the compiler cannot catch a swap. Their order is
   * pickup latitude, pickup longitude, drop-off latitude, drop-off longitude. No argument is
   * checked; a null one is left out of Gson output by default.
   */
  public OrderRequest(
      Double pickupLatitude,
      Double pickupLongitude,
      Double dropoffLatitude,
      Double dropffLongitude,
      Integer carTypeId,
      String promoCode,
      String driverNote,
      Integer orderType,
      Integer gender, String referralOrderId,
      String callNumber) {
    this.pickupLatitude = pickupLatitude;
    this.pickupLongitude = pickupLongitude;
    this.dropoffLatitude = dropoffLatitude;
    this.dropffLongitude = dropffLongitude;
    this.carTypeId = carTypeId;
    this.promoCode = promoCode;
    this.driverNote = driverNote;
    this.orderType = orderType;
    this.gender = gender;
    this.referralOrderId = referralOrderId;
    this.callNumber = callNumber;
  }

  /**
   * gender, referralOrderId and callNumber have no getter or setter in this class, so within it
   * they are fixed at construction.
   */
  public Integer getCarTypeId() {
    return carTypeId;
  }

  public String getDriverNote() {
    return driverNote;
  }

  public Double getDropffLongitude() {
    return dropffLongitude;
  }

  public Double getDropoffLatitude() {
    return dropoffLatitude;
  }

  public Integer getOrderType() {
    return orderType;
  }

  public Double getPickupLatitude() {
    return pickupLatitude;
  }

  public Double getPickupLongitude() {
    return pickupLongitude;
  }

  public String getPromoCode() {
    return promoCode;
  }

  /**
   * Setters cover only the car type and coordinates, so a caller can adjust location or car type
   * on an existing request while promo code, note and the rest stay as constructed.
   */
  public void setCarTypeId(Integer carTypeId) {
    this.carTypeId = carTypeId;
  }

  public void setDropffLongitude(Double dropffLongitude) {
    this.dropffLongitude = dropffLongitude;
  }

  public void setDropoffLatitude(Double dropoffLatitude) {
    this.dropoffLatitude = dropoffLatitude;
  }

  public void setPickupLatitude(Double pickupLatitude) {
    this.pickupLatitude = pickupLatitude;
  }

  public void setPickupLongitude(Double pickupLongitude) {
    this.pickupLongitude = pickupLongitude;
  }

}
