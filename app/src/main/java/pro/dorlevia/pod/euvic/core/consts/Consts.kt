package pro.dorlevia.pod.euvic.core.consts

/**
 * Complaint codes after which a pack no longer has to be loaded, so the loading checks skip it.
 * They are the codes the complaint managers build with loadingNotRequired = true: the leader
 * codes AM27, AM29 to AM34, AM43 and AM50, and the damage codes AM24, AM28, AM35 and AM36.
 * Complaint logics set DeliveryPack.loadingNotRequired from this list each time a complaint is
 * saved.
 */
val LOADING_NOT_REQUIRED_LIST: List<String> = listOf(
    "AM24",
    "AM27",
    "AM28",
    "AM29",
    "AM30",
    "AM31",
    "AM32",
    "AM33",
    "AM34",
    "AM35",
    "AM36",
    "AM43",
    "AM50"
)
