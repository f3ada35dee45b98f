/*
 * Serializable Gson model of one ordered line that ties an Item and its quantity to the chosen
 * OptionValues, from which getTotalPrice derives the line total.
 */
package sd.lemon.food.domain.order

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

@Keep
class OrderItem(
        @SerializedName("order_id")
        val orderId: String,
        @SerializedName("item_id")
        val itemId: String?,
        @SerializedName("item")
        val item: Item,
        @SerializedName("qty")
        val qty: Int,
        @SerializedName("option_values")
        val optionValues: List<OptionValue>?,
        @SerializedName("item_values_price")
        val itemValuesPrice: Double?,
        @SerializedName("item_values_price_after_discount")
        val itemValuesPriceAfterDiscount: Double?,
        @SerializedName("created_at")
        val createdAt: String,
        @SerializedName("updated_at")
        val updatedAt: String
) : Serializable
{
        // Each unit is the item price plus its option values' prices, multiplied by qty.
        // For example, price 10, qty 2 and option values 3 and 1.5 give (10 + 4.5) × 2 = 29.
        fun getTotalPrice(): BigDecimal {
                // Starts from the base item price; BigDecimal is immutable, so each add below must
                // be assigned back to price.
                var price = item.price
                // A null option list adds nothing, which leaves the unit price at the item price.
                optionValues?.let { optionValues ->
                        for (optionValue in optionValues) {
                                // Option groups with null values are skipped rather than causing a
                                // failure.
                                optionValue.values?.let { values ->
                                        for (value in values) {
                                                price = price.add(value.price)
                                        }
                                }
                        }
                }
                // qty scales the whole unit price, so a qty of 0 gives zero.
                return price.multiply(BigDecimal(qty))
        }

}
