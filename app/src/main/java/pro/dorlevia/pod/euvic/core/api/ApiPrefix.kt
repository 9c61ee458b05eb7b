/*
 * Lists API areas, each paired with its lowercase prefix string.
 */
package pro.dorlevia.pod.euvic.core.api

@Suppress("KDocMissingDocumentation")
enum class ApiPrefix(val prefix: String) {
  MAIN("main"),
  STATUSES("statuses"),
  IMAGES("images"),
  PACKS("packs"),
  AUTH("auth"),
  PLANS("plans")
}
