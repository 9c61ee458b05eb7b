/*
 * Mutable user state: a user id, a client id and an authentication flag.
 */
package com.lorlara.translations.domain.model

interface IUserModel {
    var userId: Int
    var clientId: Int
    var isAuth: Boolean
}
