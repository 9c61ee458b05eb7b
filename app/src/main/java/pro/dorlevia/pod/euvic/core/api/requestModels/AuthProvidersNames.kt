package pro.dorlevia.pod.euvic.core.api.requestModels

/**
 * Values for AuthRequest.provider.
 */
object AuthProvidersNames {
    const val credentials = "credentials"
}
