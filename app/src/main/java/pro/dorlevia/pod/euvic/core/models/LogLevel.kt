package pro.dorlevia.pod.euvic.core.models

/**
 * Level of a LogModel entry; NONE is the default of a new entry. Stored and printed by name.
 */
enum class LogLevel {
    NONE, DEBUG, INFO, WARN, ERROR
}
