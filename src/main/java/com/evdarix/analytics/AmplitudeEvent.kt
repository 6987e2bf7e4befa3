/*
 * Names each analytics event the app reports, pairing a Kotlin constant with the display string
 * that Amplitude receives as the event type.
 */
package com.evdarix.analytics

/**
 * AmplitudeService.trackEvent sends serializedValue as the event name, while its log line prints
 * the constant name, such as PROMO_VIDEO_ENDED.
 */
enum class AmplitudeEvent(val serializedValue: String) {
    REWARD_CARD_SHOWN("Nonstop Reward Card - Reward Card Shown"),
    CHOICE_CARD_SHOWN("Nonstop Choice Card - Choice Card Shown"),
    WATCH_AND_EARN_SELECTED("Nonstop Choice Card - Watch & Earn Selected"),
    WATCH_NONSTOP_SELECTED("Nonstop Choice Card - Watch Nonstop Selected"),
    INFO_ITEM_SELECTED("Nonstop Home - Other Item Selected"),
    PROMO_TRAILER_ITEM_SELECTED("Nonstop Home - Watch & Earn Item Selected"),
    PROMO_LINK_ITEM_SELECTED("Nonstop Home - Link Item Selected"),
    PROMO_VIDEO_STARTED("Nonstop Viewing - Nonstop Video Start"),
    PROMO_VIDEO_ENDED("Nonstop Viewing - Nonstop Video End"),
    PROMO_VIDEO_COMPLETED("Nonstop Viewing - Nonstop Video Complete"),
    REDEEM_CODE_SELECTED("Nonstop Home - Redeem Code Selected"),
    REDEEM_CODE_SUCCESS("Nonstop Home - Redeem Code Success"),
    LEARN_MORE_SELECTED("Nonstop Home - Learn More Selected"),
    NAVIGATION_PAGE_VIEW("Navigation - Page View"),
    UNKNOWN("")
}
