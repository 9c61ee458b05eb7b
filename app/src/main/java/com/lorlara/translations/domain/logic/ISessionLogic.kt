/*
 * Exposes session-wide configuration and user state, and picks the screen class to open for a
 * possibly null user.
 */
package com.lorlara.translations.domain.logic

import com.lorlara.translations.domain.model.IUserModel

interface ISessionLogic {
    val baseApiUrl: String
    val defaultClientId: Int
    val appId: Int

    val loggedInUser: IUserModel?

    fun initSystem()

    val currentLangId: String
    fun onAllDataLoaded()

    fun getNavigationClass(user: IUserModel?): Class<*>
}
