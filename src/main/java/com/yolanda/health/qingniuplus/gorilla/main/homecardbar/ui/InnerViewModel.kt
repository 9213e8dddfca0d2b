/*
 * Declares an empty internal view model that holds no state or behaviour of its own.
 */
package com.yolanda.health.qingniuplus.gorilla.main.homecardbar.ui

import androidx.lifecycle.ViewModel

internal class InnerViewModel : ViewModel()
