/*
 * Semantics block that sets a ConstraintLayout Measurer as the design info provider.
 */
package com.yolanda.health.qingniuplus.gorilla.main.homecardbar.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * 为 ConstraintLayout 的语义设置设计信息提供者
 */
class YLHomeCardSemanticsSetter(
    private val measurer: Measurer,
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semanticsSelfReceiver: SemanticsPropertyReceiver) {
        // The receiver scope is needed because designInfoProvider is an extension property on
        // SemanticsPropertyReceiver.
        with(semanticsSelfReceiver) {
            designInfoProvider = measurer
        }
    }
}
