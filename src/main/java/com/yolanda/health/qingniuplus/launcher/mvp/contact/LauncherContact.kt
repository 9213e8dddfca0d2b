/*
 * Declares an empty interface with no members.
 */
package com.yolanda.health.qingniuplus.launcher.mvp.contact

interface LauncherContact
