/*
 * Declares a family of splash-screen activities that all behave exactly like SplashActivity. An
 * abstract base extends SplashActivity without adding any member. Each nested class extends that
 * base with an empty body and passes the same DEFAULT_ICON constant to the base constructor.
 * Nothing here adds state, methods or a required call order, so launch behaviour comes entirely
 * from SplashActivity. The classes differ only by name, so each is its own concrete type that can
 * be referenced on its own while running the same code.
 */
package com.linecorp.line.settings.customappicon

import jp.naver.line.androik.activity.SplashActivity

/**
 * Being abstract, this class cannot be created directly, so only the nested subclasses below are
 * concrete. Its `icon` parameter is a plain constructor parameter, not a property, so it exists
 * only during construction and cannot be read from an instance afterwards. The base adds no
 * overrides, so every subclass behaves exactly as SplashActivity does.
 */
abstract class CustomAppIconSplashActivity(icon: Int) : SplashActivity() {

    /**
     * Each nested class is declared without `inner`, so it holds no reference to an outer instance
     * and can be created on its own. Its implicit primary constructor takes no arguments and
     * forwards DEFAULT_ICON to the base. That gives it the public no-argument constructor Android
     * needs in order to instantiate an Activity. A subclass whose constructor required an argument
     * could not be created that way.
     */
    class Design1SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class Design2SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class Design3SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class Design4SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class Design5SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class Design6SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class Design7SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class Design8SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class Design9SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class Design10SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    /**
     * Summer, Autumn and the named themes that follow use exactly the same one-line form as the
     * numbered designs. Nothing in the code ties a class to its theme except the name itself.
     */
    class DesignSummer1SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class DesignAutumn1SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class DesignKitty1SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class DesignDogDoodleSplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class DesignLuckyDaySplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class DesignAquaGreenSplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class DesignCoralOrangeSplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class DesignBlackPearlSplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class DesignDeepBlueSplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class DesignPurpleGlitterSplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class DesignCherryBlossomSplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class DesignCoolMintSplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class DesignBonbonSplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class DesignPlayBallSplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class DesignSimpleCherrySplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class DesignSimpleBananaSplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class DesignBotanicPinkSplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class DesignPinkNeonSplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class DesignGreenBubbleSplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class DesignMoneyLuckSplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class DesignPuppy1SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class DesignNewYearSplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class DesignManekiNekoSplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class DesignGlassBloomSplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class DesignSakuraSplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class DesignUniverseSplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class DesignPinkheartSplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class DesignLeoheartSplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class DesignLeatherSplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class DesignLeather2SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class DesignLeopardSplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class DesignLeobrownSplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class DesignLeowhiteSplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class DesignNeon2SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    /**
     * The Special, Basic and Promotion prefixes from here on are naming groups only. These classes
     * have the same empty body and the same constructor argument as the Design classes above, so
     * the grouping has no effect on behaviour.
     */
    class SpecialHalloween1SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class SpecialHalloween2SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class SpecialHalloween3SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class SpecialHalloween4SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class Basic1SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class PromotionHalloween1SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class PromotionChristmas1SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    /* Cherry Blossom */
    class PromotionCherryBlossomSplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    /**
     * On the JVM each nested class gets the binary name Outer$Nested within this package.
     * Renaming, moving or deleting one therefore changes the name that any outside reference to it
     * must match, even though its behaviour stays the same.
     */
    class SpecialGlass1SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class SpecialGlass2SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class SpecialGlass3SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class SpecialGlass4SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    /* LINE FRIENDS 15th Anniversary Icons */
    class CollaborationLineFriends15th1SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class CollaborationLineFriends15th2SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class CollaborationLineFriends15th3SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    /* LINE FRIENDS */
    class CollaborationLinefriends1SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class CollaborationLinefriends2SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class CollaborationLinefriends3SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class CollaborationMrsGreenApple1SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    /* Pokemon */
    class CollaborationPokemon1SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class CollaborationPokemon2SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class CollaborationPokemon3SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class CollaborationPokemon4SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class CollaborationPokemon5SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class CollaborationPokemon6SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class CollaborationPokemon7SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class CollaborationPokemon8SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    /* Shinchan */
    class CollaborationCrayonshinchan1SplashActivity :
            CustomAppIconSplashActivity(DEFAULT_ICON)

    class CollaborationCrayonshinchan2SplashActivity :
            CustomAppIconSplashActivity(DEFAULT_ICON)

    class PromotionCrayonshinchan1SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class CollaborationMinini1SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class CollaborationMinini2SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class CollaborationMinini3SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class CollaborationKensakutoengin1SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class CollaborationKensakutoengin2SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class CollaborationJojo1SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class CollaborationJojo2SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class CollaborationStrangerThings1SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class CollaborationStrangerThings2SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class CollaborationSquidGame1SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class CollaborationSquidGame2SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class CollaborationMiffy1SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class CollaborationMiffy2SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class CollaborationEmojiNoKo3SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class CollaborationEmojiNoKo4SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class CollaborationEmojiNoKo5SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class CollaborationEmojiNoKo6SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class CollaborationHelloKitty3SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class CollaborationHelloKitty4SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class CollaborationHelloKitty5SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class CollaborationHelloKitty6SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class CollaborationToystory1SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class CollaborationToystory2SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class CollaborationToystory3SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class CollaborationToystory4SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    /**
     * Promotion and Collaboration variants of one theme, as with these Toystory classes, are
     * separate types with identical code, and only their names tell them apart.
     */
    class PromotionToystory1SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class PromotionToystory2SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class PromotionToystory3SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class PromotionToystory4SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class CollaborationMyMelodyAndKuromi1SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class CollaborationMyMelodyAndKuromi2SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class CollaborationOnePieceSplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class CollaborationDragonBall3SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class CollaborationDragonBall4SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class CollaborationLittleTwinStars1SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class CollaborationLittleTwinStars2SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    class CollaborationOpanchuUsagi1SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    /**
     * A variant added after this one follows the same pattern: a nested class with an empty body
     * that passes DEFAULT_ICON, so it inherits SplashActivity behaviour with no further code.
     */
    class CollaborationOpanchuUsagi2SplashActivity : CustomAppIconSplashActivity(DEFAULT_ICON)

    /**
     * The companion object holds the single constant that every subclass above passes to the base
     * constructor.
     */
    companion object {
        /**
         * As a `const val`, DEFAULT_ICON is a compile-time constant, so the value 0 is inlined
         * into each subclass's constructor call. Changing it here changes the argument that all of
         * the subclasses pass at once, because none of them supplies its own value.
         */
        const val DEFAULT_ICON = 0
    }
}
