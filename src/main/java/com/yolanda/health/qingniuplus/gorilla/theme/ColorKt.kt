/*
 * Defines the app's Compose color palette: fixed brand, text, background and sport colors, plus
 * theme-dependent colors that pick a value from ThemeManager's theme predicates. Most entries are
 * properties with a get() body, so each read builds a fresh Color, and the themed ones re-run
 * their when on every access, following whatever theme ThemeManager reports at that moment. Each
 * when returns its first matching branch, so the order of checks decides the result if more than
 * one predicate is true. Color.viewInt turns any of these into the packed ARGB Int that
 * android.graphics.Color produces.
 */
package com.yolanda.health.qingniuplus.gorilla.theme

import androidx.annotation.ColorInt
import androidx.compose.ui.graphics.Color

/**
 * 通用颜色
 */
val TRANSPARENT: Color get() = Color(0)
/**
 * GBG carries alpha 0x0A (10 of 255, about 4%), so it only lightly tints what lies beneath; its
 * RGB A7957A reappears in the FreeYellow diet progress colors.
 */
val GBG: Color get() = Color(0x0AA7957A)
/**
 * Only FreeYellow is singled out; every other theme, default included, gets MBG2, which has the
 * same 0x0A alpha with the brand hue.
 */
val THEME_BG_COLOR: Color
    get() = when {
        ThemeManager.isFreeYellow() -> GBG
        else -> MBG2
    }

/**
 * Literals above 0x7FFFFFFF don't fit an Int, so these go through Color's Long overload; both
 * overloads read the value as 0xAARRGGBB.
 */
val COLOR_FF72CEAA: Color get() = Color(0xFF72CEAA)
val COLOR_FF333333: Color get() = Color(0xFF333333)
val W: Color get() = Color(0xFFFFFFFF)  //白色

/**
 * MB is the fallback in HomeInfoBarThemeColor, HomeMenuAddDeviceBtnTextColor, HomeCardBarBgColor
 * and AllToolsViewEditBtnBgColor.
 */
val MB: Color get() = Color(0xFF5882F5) //品牌色1
/**
 * 0x4D alpha is 77 of 255, about 30% of MB's hue.
 */
val MBG1: Color get() = Color(0x4D5882F5) //品牌色渐变色1
val MBG2: Color get() = Color(0x0A5882FF) //品牌色渐变色2
val YG2: Color get() = Color(0x0AAE9A7A) //黄色渐变色2

val IB: Color get() = Color(0xFF4FB1FB) //信息蓝
val IY: Color get() = Color(0xFFFFC53D) //信息黄
val IG: Color get() = Color(0xFF1CCDAA) //信息绿

val CT1: Color get() = Color(0xFF313233) //文字颜色
val CT2: Color get() = Color(0xFF626366) //文字颜色
val CT3: Color get() = Color(0xFF939599) //文字颜色
val CT4: Color get() = Color(0xFFC4C5CC) //文字颜色
val CT5: Color get() = Color(0xFF999999) //文字颜色

val B1: Color get() = Color(0xFFF5F6FA) //背景色
val B2: Color get() = Color(0xFFF7F7F7) //背景色

val D1: Color get() = Color(0xFFE6E7F0)
// 专用颜色

val HomeInfoBarThemeColor: Color
    get() = when {
        // Branches are tried top to bottom; a theme matching none of the three predicates, the
        // default one included, falls through to MB.
        ThemeManager.isFreeYellow() -> Color(0xFF7E6F00)
        ThemeManager.isDreamMacaron() -> Color(0xFFFF7996)
        ThemeManager.isCoralDream() -> Color(0xFF99665C)
        else -> MB
    }


//menu add device
val HomeMenuAddDeviceBtnBgColor: Color
    get() = when {
        // The fallback is the brand blue at 0x1A alpha (about 10%), the same value as
        // OPACITY_10_MB.
        ThemeManager.isFreeYellow() -> Color(0xFFFFE600)
        ThemeManager.isDreamMacaron() -> Color(0xFFFF7996)
        ThemeManager.isCoralDream() -> Color(0xFF99665C)
        else -> Color(0x1A5882F5)
    }
val HomeMenuAddDeviceBtnTextColor: Color
    get() = when {
        ThemeManager.isFreeYellow() -> CT1
        ThemeManager.isDreamMacaron() -> W
        ThemeManager.isCoralDream() -> Color(0xFFF8DFDA)
        else -> MB
    }



// HomeCardItem
fun HomeCardBarBgColor(): List<Color> = when {
    // A function rather than a property, returning two colors for every theme; only CoralDream's
    // pair differs, the others repeat one color, and the fallback is MB twice.
    ThemeManager.isFreeYellow() -> listOf(
        Color(0xFFFFF280),
        Color(0xFFFFF280)
    )
    ThemeManager.isBloomingYouth() -> listOf(
        Color(0xFFD4E7FE),
        Color(0xFFD4E7FE)
    )
    ThemeManager.isDreamMacaron() -> listOf(
        Color(0xFFFF7996),
        Color(0xFFFF7996)
    )
    ThemeManager.isCoralDream() -> listOf(
        Color(0xFF735656),
        Color(0xFF302727)
    )
    else -> listOf(MB, MB)
}

val HomeCardBarBleStateTextColor: Color
    get() = when {
        // BloomingYouth is the only theme that gets brand-blue MB text here; the default theme and
        // DreamMacaron both land on white.
        ThemeManager.isFreeYellow() -> CT1
        ThemeManager.isBloomingYouth() -> MB
        ThemeManager.isDreamMacaron() -> W
        ThemeManager.isCoralDream() -> Color(0xFFF8DFDA)
        else -> W
    }


val HomeCardBarValueTextColor: Color
    get() = when {
        // This getter checks isDefault explicitly, so the else branch covers FreeYellow,
        // BloomingYouth and any other theme, giving them dark CT1 text.
        ThemeManager.isDefault() -> W
        ThemeManager.isDreamMacaron() -> W
        ThemeManager.isCoralDream() -> Color(0xFFF8DFDA)
        else -> CT1
    }

val HomeCardBarCommonTextColor: Color
    get() = when {
        // 0x99 alpha is 153 of 255, so this is white, or the CoralDream tint, at 60% opacity.
        ThemeManager.isDefault() -> Color(0x99FFFFFF)
        ThemeManager.isDreamMacaron() -> Color(0x99FFFFFF)
        ThemeManager.isCoralDream() -> Color(0x99F8DFDA)
        else -> Color(0xFF6C6C6C)
    }

val HomeCardBarDataGapColor: Color
    get() = when {
        // The first three branches return the same 10% black, so their order doesn't change the
        // result; only CoralDream and the fallback differ.
        ThemeManager.isBloomingYouth() -> Color(0x1A000000)
        ThemeManager.isFreeYellow() -> Color(0x1A000000)
        ThemeManager.isDreamMacaron() -> Color(0x1A000000)
        ThemeManager.isCoralDream() -> Color(0x1AFFFFFF)
        else -> Color(0x33FFFFFF)
    }

val HomeCardBardataGapBgColor: Color
    get() = when {
        // Only two themes are singled out; all others, default included, get white at 0x1A (about
        // 10%).
        ThemeManager.isFreeYellow() -> Color(0x4DFFFFFF)
        ThemeManager.isBloomingYouth() -> Color(0x33FFFFFF)
        else -> Color(0x1AFFFFFF)
    }


/**
 * Unlike its neighbours this is a stored val: the DynamicRes instance is built once, and the theme
 * check sits inside the lambda, so it is evaluated whenever DynamicRes runs that lambda rather
 * than at initialization.
 */
val navigationItemSelectedTextColor: DynamicRes<Color> = DynamicRes {
    when {
        ThemeManager.isDreamMacaron() -> Color(0xFFFF7996)
        ThemeManager.isCoralDream() -> Color(0xFF99665C)
        else -> CT3
    }
}

val AllToolsViewEditBtnTextColor: Color
    get() = when {
        ThemeManager.isFreeYellow() -> CT1
        ThemeManager.isDreamMacaron() -> W
        ThemeManager.isCoralDream() -> Color(0xFFF8DFDA)
        else -> W
    }

// Converts a Compose color to an Android ARGB color int
@ColorInt
fun Color.viewInt(): Int {
    // Each channel of the Compose color is a float from 0 to 1, scaled back to 0–255; for W every
    // channel is 1.0, giving argb(255, 255, 255, 255).
    return android.graphics.Color.argb(
        (alpha * 255).toInt(),
        (red * 255).toInt(),
        (green * 255).toInt(),
        (blue * 255).toInt()
    )
}

/**
 * The OPACITY_ prefix states the alpha share: 0x1A is 26/255 ≈ 10%, 0x3D is 61/255 ≈ 24%, 0xCC is
 * 204/255 = 80%.
 */
val OPACITY_10_MB: Color get() = Color(0x1A5882F5)  // 透明度10% 品牌色
val OPACITY_10_IG: Color get() = Color(0x1A1CCDAA)  // 透明度10% 信息绿
val OPACITY_24_TRANSPARENT: Color get() = Color(0x3D000000) //透明度 24% 黑
val OPACITY_80_B1: Color get() = Color(0xCCF5F6FA) //透明度 80% 背景1

// 运动数据
val FG: Color get() = Color(0xFF85CC29)  //运动路跑颜色
val PG: Color get() = Color(0xFF45D675) //健身颜色

val FO: Color get() = Color(0xFFFAA74B) //越野跑颜色
val PO: Color get() = Color(0xFFF59B31) //椭圆机颜色

val PR: Color get() = Color(0xFFF46262) //平板支撑颜色
val FR: Color get() = Color(0xFFF98664)
val FP: Color get() = Color(0xFF7D86FA) //高抬腿颜色

// bar
val AllToolsViewEditBtnBgColor: Color
    get() = when {
        // The FreeYellow background here (FDDE00) is not the same yellow as the add-device
        // button's FFE600.
        ThemeManager.isFreeYellow() -> Color(0xFFFDDE00)
        ThemeManager.isDreamMacaron() -> Color(0xFFFF7996)
        ThemeManager.isCoralDream() -> Color(0xFF99665C)
        else -> MB
    }

// Exercise data
val HomeExerciseBarRing1BG: Color
    get() = when {
        // Each of the three rings has BG, EG and SG values chosen per theme; BloomingYouth is
        // checked before FreeYellow, and the default theme takes the else branch.
        ThemeManager.isBloomingYouth() -> Color(0x336BBCFB)
        ThemeManager.isFreeYellow() -> Color(0x33BBAE8D)
        else -> Color(0x335882F5)
    }

val HomeExerciseBarRing1EG: Color
    get() = when {
        // Every ring's EG color is its SG color with alpha lowered from 0xFF to 0x80, e.g.
        // BloomingYouth 0x804FB1FB against 0xFF4FB1FB.
        ThemeManager.isBloomingYouth() -> Color(0x804FB1FB)
        ThemeManager.isFreeYellow() -> Color(0x80B19D72)
        else -> Color(0x80789CFF)
    }

val HomeExerciseBarRing1SG: Color
    get() = when {
        ThemeManager.isBloomingYouth() -> Color(0xFF4FB1FB)
        ThemeManager.isFreeYellow() -> Color(0xFFB19D72)
        else -> Color(0xFF789CFF)
    }

val HomeExerciseBarRing2BG: Color
    get() = when {
        // BloomingYouth and the fallback share 0x33ECB23F here, so only FreeYellow changes this
        // ring's BG.
        ThemeManager.isBloomingYouth() -> Color(0x33ECB23F)
        ThemeManager.isFreeYellow() -> Color(0x33E5B67E)
        else -> Color(0x33ECB23F)
    }

val HomeExerciseBarRing2EG: Color
    get() = when {
        ThemeManager.isBloomingYouth() -> Color(0x80FFAF2C)
        ThemeManager.isFreeYellow() -> Color(0x80E2A359)
        else -> Color(0x80FF8D4A)
    }

val HomeExerciseBarRing2SG: Color
    get() = when {
        ThemeManager.isBloomingYouth() -> Color(0xFFFFAF2C)
        ThemeManager.isFreeYellow() -> Color(0xFFE2A359)
        else -> Color(0xFFFF8D4A)
    }

val HomeExerciseBarRing3BG: Color
    get() = when {
        ThemeManager.isBloomingYouth() -> Color(0x3362D4AC)
        ThemeManager.isFreeYellow() -> Color(0x33EED765)
        else -> Color(0x3370DEE5)
    }

val HomeExerciseBarRing3EG: Color
    get() = when {
        ThemeManager.isBloomingYouth() -> Color(0x8043CC98)
        ThemeManager.isFreeYellow() -> Color(0x80F7D70B)
        else -> Color(0x8055D0CE)
    }

val HomeExerciseBarRing3SG: Color
    get() = when {
        ThemeManager.isBloomingYouth() -> Color(0xFF43CC98)
        ThemeManager.isFreeYellow() -> Color(0xFFF7D70B)
        else -> Color(0xFF55D0CE)
    }

val HomeExerciseBarRingEG: Color
    get() = when {
        // EG has alpha 0 and is fully transparent, while SG below keeps the same RGB at 0x1A
        // alpha, so the two differ only in opacity.
        ThemeManager.isFreeYellow() -> Color(0x00B19D72)
        else -> Color(0x004FB1FB)
    }

val HomeExerciseBarRingSG: Color
    get() = when {
        ThemeManager.isFreeYellow() -> Color(0x1AB19D72)
        else -> Color(0x1A4FB1FB)
    }

val HomeExerciseBarPoint1BG: Color
    get() = when {
        // Point colors are fully opaque, and their RGB differs from the matching ring SG values.
        ThemeManager.isBloomingYouth() -> Color(0xFF6CBEFB)
        ThemeManager.isFreeYellow() -> Color(0xFFBEAE89)
        else -> Color(0xFF8DACFE)
    }

val HomeExerciseBarPoint2BG: Color
    get() = when {
        ThemeManager.isBloomingYouth() -> Color(0xFFFEBB4E)
        ThemeManager.isFreeYellow() -> Color(0xFFE8B376)
        else -> Color(0xFFFE9F66)
    }

val HomeExerciseBarPoint3BG: Color
    get() = when {
        ThemeManager.isBloomingYouth() -> Color(0xFF61D4A9)
        ThemeManager.isFreeYellow() -> Color(0xFFF4D763)
        else -> Color(0xFF71D8D7)
    }

// Exercise bottom
val HomeDietBarProgressEG: Color
    get() = when {
        // The diet progress colors only tell FreeYellow apart; BloomingYouth and every other theme
        // take the else values.
        ThemeManager.isFreeYellow() -> Color(0xFFECD050)
        else -> Color(0xFF78D7FF)
    }

val HomeDietBarProgressSG: Color
    get() = when {
        ThemeManager.isFreeYellow() -> Color(0xFFA7957A)
        else -> Color(0xFF8F9CFF)
    }

val HomeDietBarProgressBgEG: Color
    get() = when {
        ThemeManager.isFreeYellow() -> Color(0x33A7957A)
        else -> Color(0x338EF2C5)
    }

val HomeDietBarProgressBgSG: Color
    get() = when {
        ThemeManager.isFreeYellow() -> Color(0x33ECD050)
        else -> Color(0x338F9CFF)
    }

val HomeDietBarProgressBtnStokeBg: Color
    get() = when {
        // 0x5E alpha is 94 of 255, about 37%.
        ThemeManager.isFreeYellow() -> Color(0x5EA7957A)
        else -> Color(0x5E5FA2C8)
    }
