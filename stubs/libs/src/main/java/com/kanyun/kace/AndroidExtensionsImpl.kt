// Stands in for com.kanyun.kace.AndroidExtensionsImpl from kace's runtime, which no registry serves: the object that
// activities and dialogs construct and delegate their AndroidExtensions members to.
package com.kanyun.kace

/**
 * Every lookup goes to the per-owner cache behind AndroidExtensionsBase.findViewByIdCached, keyed by the owner
 * passed in, so delegating to an instance of this class or calling the owner's own lookup finds the same views.
 */
open class AndroidExtensionsImpl : AndroidExtensions
