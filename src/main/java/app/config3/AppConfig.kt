/*
 * Holds the app configuration that Gson reads from the JSON keys named in @SerializedName, and a
 * built-in fallback built by getDefault. AppConfig nests one AppVersion and a list of LemonService
 * entries, and all three are Serializable, so a whole config can pass through Java serialization.
 * The properties and functions below the constructor add no logic: each returns one constructor
 * field under another name, so changing a field changes every alias that reads it.
 */
package app.config3

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class AppConfig(
    val defaultLocalConfig: Boolean,
    @SerializedName("app_version")
    val appVersion: AppVersion,
    @SerializedName("campaign_active")
    val campaignActive: Boolean,
    @SerializedName("campaign_message_ar")
    val campaignMessageAr: String?,
    @SerializedName("campaign_message_en")
    val campaignMessageEn: String?,
    @SerializedName("campaign_version")
    val campaignVersion: Int,
    @SerializedName("support_mobile_number")
    val supportMobileNumber: String,
    @SerializedName("food_support_mobile_number")
    val foodSupportMobileNumber: String,
    @SerializedName("nearby_pull_rate")
    val nearbyPullRate: Int,
    @SerializedName("nearby_pull_radius")
    val nearbyPullRadius: Int,
    @SerializedName("promo_code_enabled")
    val promoCodeEnabled: Boolean,
    @SerializedName("share_and_rewards_message_ar")
    val shareAndRewardsMessageAr: String?,
    @SerializedName("share_and_rewards_message_en")
    val shareAndRewardsMessageEn: String?,
    @SerializedName("enable_place_search")
    val enablePlaceSearch: Boolean,
    @SerializedName("enable_osm_place_search")
    val enableOsmPlaceSearch: Boolean,
    @SerializedName("enable_food_tutorial")
    val enableFoodTutorial: Boolean,
    @SerializedName("enable_open_trips")
    val enableOpenTrips: Boolean,
    @SerializedName("open_trip_title_ar")
    val openTripTitleAr: String,
    @SerializedName("open_trip_title_en")
    val openTripTitleEn: String,
    @SerializedName("services")
    val services: List<LemonService>,
    @SerializedName("enable_reverse_geocoder")
    val enableReverseGeocoder: Boolean,
    @SerializedName("cancel_taxi_order_button_timeout_min")
    val cancelTaxiOrderButtonTimeoutMin: Int?,
    @SerializedName("cancel_taxi_order_button_enabled")
    val cancelTaxiOrderButtonEnabled: Boolean,
    @SerializedName("welcome_message")
    val welcomeMessage: String?,
    @SerializedName("find_driver_pulling_seconds")
    val findDriverPulingSeconds: Int,
    @SerializedName("track_driver_pulling_seconds")
    val talsaZoPullingSeconds: Int,
    @SerializedName("find_client_pulling_seconds")
    val findClientPullingSeconds: Int,
    @SerializedName("enable_interaction_inbox_button")
    val enableInteractionInboxButton: Boolean,
    @SerializedName("mbok_topup_enabled")
    val mbokTopUpEnabled: Boolean


): Serializable {

    // Callers read several fields under the names below; each one only reads the field named.

    /** Whether the reverse-geocoding lookups may run (enableReverseGeocoder). */
    val isSupported: Boolean get() = enableReverseGeocoder
    // Five more names for the same flag as isSupported; none of them looks at any other field.
    val isEnabled: Boolean get() = enableReverseGeocoder
    fun isValid(): Boolean = enableReverseGeocoder
    fun supportsReverseGeocoding(): Boolean = enableReverseGeocoder
    fun isReverseGeocodingEnabled(): Boolean = enableReverseGeocoder
    fun isGeocodingEnabled(): Boolean = enableReverseGeocoder

    /** The invite (campaign) dialog: shown while the campaign is active, Arabic and English texts. */
    val isAppInviteEnabled: Boolean get() = campaignActive
    // Names ending in Title read the campaign messages and names ending in Message read the
    // share-and-rewards messages. The plain name gives the Arabic text and the alternate name the
    // English one, and all four may be null.
    val inviteDialogTitle: String? get() = campaignMessageAr
    val alternateInviteDialogTitle: String? get() = campaignMessageEn
    val inviteMessage: String? get() = shareAndRewardsMessageAr
    val alternateInviteMessage: String? get() = shareAndRewardsMessageEn

    // Both names return the general support number; foodSupportMobileNumber has no alias here.
    val supportMobile: String get() = supportMobileNumber
    val phoneNumber: String get() = supportMobileNumber

    val isPromoCodeEnabled: Boolean get() = promoCodeEnabled
    val isPlaceSearchEnabled: Boolean get() = enablePlaceSearch
    val isEnableOsmPlaceSearch: Boolean get() = enableOsmPlaceSearch
    val isOpenTripEnabled: Boolean get() = enableOpenTrips
    val isEnableFoodTutorial: Boolean get() = enableFoodTutorial
    // Two more names for enableFoodTutorial, so all three always agree.
    val isTutorialEnabled: Boolean get() = enableFoodTutorial
    fun shouldShowTutorial(): Boolean = enableFoodTutorial
    val isRechargeEnabled: Boolean get() = mbokTopUpEnabled
    // True for the getDefault config; a parsed config gets whatever the JSON holds.
    fun isDefaultLocalConfig(): Boolean = defaultLocalConfig

    /** Polling periods in seconds: driver search, client search (shared ride), driver tracking. */
    val checkOrderStatusRate: Int get() = findDriverPulingSeconds
    // Widens findClientPullingSeconds to Long without changing units, so the default 20 becomes
    // 20L seconds.
    val pollingInterval: Long get() = findClientPullingSeconds.toLong()
    fun getLocationPollInterval(): Int = talsaZoPullingSeconds

    /** The taxi cancel-button countdown: whether it runs, and its length in minutes. */
    fun isTrackingEnabled(): Boolean = cancelTaxiOrderButtonEnabled
    // Null when the JSON sends null or omits the key, so callers must handle a missing timeout.
    // isTrackingEnabled and isCountdownEnabled both read the same button flag.
    fun getCancelTimeoutMinutes(): Int? = cancelTaxiOrderButtonTimeoutMin
    val isCountdownEnabled: Boolean get() = cancelTaxiOrderButtonEnabled
    val countdownMinutes: Int? get() = cancelTaxiOrderButtonTimeoutMin

    // @JvmStatic lets Java call AppConfig.getDefault() directly, and each call builds a fresh
    // instance.
    companion object {
        // Built-in local configuration
        @JvmStatic
        fun getDefault(): AppConfig {
            // No update offered, none forced, and no local version code.
            val appVersion = AppVersion(false, false, null)
            // Two services, taxi and food, both visible and enabled, with no status, color,
            // message or icon URL.
            val services = listOf(
                LemonService("lemon_taxi", "\u062a\u0627\u0643\u0633\u064a", "Taxi",
                    "\u062a\u0627\u0643\u0633\u064a", true, true, null, null, null, null),
                LemonService("lemon_food", "\u0645\u0637\u0627\u0639\u0645", "Food", "\u0645\u0637\u0627\u0639\u0645",
                    true, true, null, null, null, null)
            )
            // Arguments are positional in constructor order. Traced through: defaultLocalConfig
            // true; campaign inactive, so isAppInviteEnabled is false even though its texts are
            // set; campaignVersion 1; nearbyPullRate 5; nearbyPullRadius 200; every other flag
            // true; cancel button on with a 5-minute timeout; welcomeMessage null. Polling is 7 s
            // for driver search, 15 s for tracking and 20 s for client search.
            return AppConfig(true, appVersion, false,
                "\u0634\u0627\u0631\u0643 \u0627\u0644\u0622\u0646 \u0641\u064a \u0645\u0633\u0627\u0628\u0642\u0629 \u0646\u0648\u0641\u0627 \u0631\u0627\u064a\u062f \u0644\u062a\u062f\u062e\u0644 \u0627\u0644\u0633\u062d\u0628 \u0639\u0644\u0649 \u0627\u0644\u0641\u0648\u0632 \u0628\u062c\u0648\u0627\u0644 \u0647\u0648\u0627\u0648\u064a \u0648\u062c\u0648\u0627\u0626\u0632 \u0627\u062e\u0631\u0649 \u0642\u064a\u0645\u0629!",
                "Enter Nova Ride contest to win mobile devices and other valuable prizes", 1, "+15550100001",
                "+15550100002", 5, 200, true,
                "\u0627\u062f\u0639\u0648\u0627 \u0627\u0635\u062f\u0642\u0627\u0626\u0643 \u0628\u0646\u0634\u0631 \u0631\u0627\u0628\u0637 \u0627\u0644\u062a\u0637\u0628\u064a\u0642 \u0648\u0627\u062d\u0635\u0644 \u0639\u0644\u0649 \u0631\u0635\u064a\u062f 4 \u062c\u0646\u064a\u0647 \u0645\u062c\u0627\u0646\u064a \u0645\u0642\u0627\u0628\u0644 \u0643\u0644 \u062f\u0639\u0648\u0629 \u064a\u062a\u0645 \u0645\u0646\u0647\u0627 \u062a\u062d\u0645\u064a\u0644 \u0627\u0644\u062a\u0637\u0628\u064a\u0642",
                "Invite your friends and get 4 SDG free balance for each app download", true, true, true, true,
                "\u0645\u0634\u0648\u0627\u0631 \u0645\u0641\u062a\u0648\u062d", "Open trip", services, true, 5, true,
                null, 7, 15, 20, true, true)
        }
    }
}
