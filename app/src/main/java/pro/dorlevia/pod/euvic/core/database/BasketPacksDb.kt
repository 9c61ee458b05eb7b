/*
 * Keeps delivery plans that carry basket packs in a DbBase store named "basketDB", filled from
 * server delivery-plan responses. Each response is converted to a DeliveryPlan, plans without
 * packs are dropped, and the pack total is logged and shown as a toast. inject replaces the stored
 * set, while append merges new plans into it by planId.
 */
package pro.dorlevia.pod.euvic.core.database

import com.google.gson.reflect.TypeToken

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.core.api.responseModels.DeliveryPlanResponse
import pro.dorlevia.pod.euvic.core.models.DeliveryPlan
import pro.dorlevia.pod.euvic.core.models.converters.DeliveryPlanConverter

class BasketPacksDb : DbBase<DeliveryPlan>("basketDB", object : TypeToken<ArrayList<DeliveryPlan>>() {}), IBasketPacksDb {

    // The key is built from the id, so planId 42 reads key "plan42"; the result is nullable.
    override fun getPlanById(planId: Long): DeliveryPlan? = getByKey("plan$planId")


    override fun inject(plans: ArrayList<DeliveryPlanResponse>) {
        // An empty list returns before clear(), so the stored plans survive an empty download.
        if (!plans.any()) return

        clear()

        val toInject = plans
                .map { DeliveryPlanConverter.convert(it) }

        var packsCount = 0
        // Packs are counted over every converted plan. Plans with zero packs add nothing, so the
        // total equals the packs actually stored after the filter below.
        toInject.forEach { packsCount += it.packs.count() }

        var plansWithPacks = toInject.filter { it.packs.count() > 0 }.toTypedArray()
        addRange(plansWithPacks)

        AppMain.instance.showToast(AppMain.appContext?.getString(R.string.baskets_ready, packsCount) ?: "")
        AppMain.instance.logger.info("Basket pack count: $packsCount")
    }

    override fun append(plans: ArrayList<DeliveryPlanResponse>) {
        if (!plans.any()) return

        val toInject = plans
                .map { DeliveryPlanConverter.convert(it) }

        var packsCount = 0
        toInject.forEach { packsCount += it.packs.count() }

        var plansWithPacks = toInject.filter { it.packs.count() > 0 }.toTypedArray()

        // items is read once before the loop. An incoming plan whose planId is already stored is
        // merged into it; otherwise it is added as new. For example, stored plan 7 with 3 packs
        // plus incoming plan 7 with 2 packs leaves plan 7 with 5 packs, which is saved again.
        var items = getItems()
        plansWithPacks.forEach { plan ->
            var basePlan = items.firstOrNull { it.planId == plan.planId }

            if (basePlan == null) {
                add(plan)
            } else {
                // Addresses and packs are appended without checking for entries already present.
                basePlan.addresses.addAll(plan.addresses)
                basePlan.packs.addAll(plan.packs)
                save(basePlan)
            }
        }

        AppMain.instance.logger.info("Ilość nowych paczek koszykowych " + packsCount)

        // Unlike inject, the toast appears only when at least one pack arrived.
        if (packsCount > 0) {
            AppMain.instance.showToast(AppMain.appContext?.getString(R.string.baskets_new_ready, packsCount) ?: "")
        }
    }
}
