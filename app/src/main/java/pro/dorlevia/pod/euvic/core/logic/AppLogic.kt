/*
 * Keeps app-wide selection state in a lazily created singleton: the chosen delivery plan, address,
 * pack, shipment and current complaint details. The plan and address are persisted with Hawk as
 * identifiers only, and they are rebuilt on read whenever the in-memory copy is null. An address
 * is restored only when its saved plan id matches the current plan. The complaint fields live only
 * in memory and are reset by reloadComplaint.
 */
package pro.dorlevia.pod.euvic.core.logic

import android.os.Handler

import com.orhanobut.hawk.Hawk

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.core.logic.complaintsLogic.IComplaintLogic
import pro.dorlevia.pod.euvic.core.logic.documentsLogic.IDocumentLogic
import pro.dorlevia.pod.euvic.core.models.ComplaintData
import pro.dorlevia.pod.euvic.core.models.DeliveryAddress
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintExItemDto
import pro.dorlevia.pod.euvic.core.models.DeliveryPack
import pro.dorlevia.pod.euvic.core.models.DeliveryPlan
import pro.dorlevia.pod.euvic.core.models.DeliveryShipment
import pro.dorlevia.pod.euvic.core.models.LocationModel
import pro.dorlevia.pod.euvic.core.models.SelectedAdr
import pro.dorlevia.pod.euvic.core.models.WarningModel
import pro.dorlevia.pod.euvic.core.models.enums.NewComplaintTypeEnum

class AppLogic private constructor() : LogicBase() {
    /**
     * The holder object together with the lazy delegate gives one shared instance, created on
     * first access; from Java, getInstance is called as instanceOf.
     */
    private object Holder {
        val instance: AppLogic = AppLogic()
    }

    companion object {
        val instance: AppLogic by lazy { Holder.instance }
        @JvmName("instanceOf")
        fun getInstance() = instance
    }

    var maxPalletsToComplaint : Int = 0
    var lastLocation: LocationModel? = null;
    @Volatile
    private var _selectedPlan: DeliveryPlan? = null;
    private var _selectedAddress: DeliveryAddress? = null;
    var selectedPack: DeliveryPack? = null;
    var selectedShipment: DeliveryShipment? = null;
    /**
     * Reading this, selectedType or complaintLogic before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selectedWarning: WarningModel;
    var sizePCache: Int = 0;
    lateinit var selectedType: String;
    var selectedComplaint: DeliveryComplaintExItemDto = DeliveryComplaintExItemDto();
    lateinit var complaintLogic : IComplaintLogic;
    var currentDocumentLogic: IDocumentLogic? = null
    var selectedComplaintData: ComplaintData? = null;
    var selectedSubComplaintData: ComplaintData? = null;
    var currentType: NewComplaintTypeEnum? = null;
    var backToMsg: Boolean = false;
    var complaintToAcceptByLeader: DeliveryComplaintExItemDto? = null;

    var selectedPlan: DeliveryPlan?
        set(value) {
            // Only the plan id is persisted, and the getter uses it to reload the plan from
            // deliveryDb.
            Hawk.put("PLAN", value?.planId);
            _selectedPlan = value;
        }
        get() {
            try {
                if (_selectedPlan == null) {
                    // When no id has been saved, the default 0 is passed to getPlanById, and
                    // whatever comes back, including null, is cached.
                    val planId : Int = Hawk.get("PLAN", 0);
                    _selectedPlan = AppMain.instance.deliveryDb.getPlanById(planId);
                }

                return _selectedPlan;
            } catch (error : Throwable) {
                AppMain.instance.logger.exception("AppLogic.getSelectedPlan error: ", error);
                return null;
            }
        }

    var selectedAddress: DeliveryAddress?
        set(value) {
            // This reads through the getter, so the plan may be loaded from storage before the
            // address is saved.
            val plan = selectedPlan;
            if (value != null && plan != null) {
                // The saved record ties the address to its plan id and keeps its shipments' task
                // ids, which findAdr later uses to rebuild it.
                val adr = SelectedAdr(plan.planId, value.addressId, value.addressType, value.shipments.map { it.taskId })
                Hawk.put("ADR", adr);
            } else {
                Hawk.put("ADR", null);
            }
            _selectedAddress = value;
        }
        get() {
            try {
                if (_selectedAddress == null) {
                    val adrSave: SelectedAdr? = Hawk.get("ADR", null)
                    val plan = selectedPlan;

                    // A saved address from a different plan is ignored. For example, a saved
                    // planId of 7 while plan 9 is selected leaves the result null.
                    if (adrSave != null && plan != null && adrSave.planId == plan.planId) {
                        _selectedAddress = DeliveryLogic.instance.findAdr(plan, adrSave.adrId, adrSave.taskIds)
                    }
                }
                return _selectedAddress;
            } catch (error : Throwable) {
                AppMain.instance.logger.exception("AppLogic.getSelectedAddress error: ", error);
                return null;
            }
        }

    fun executeOnTimeout(activity: ActivityBase, action: () -> Unit) {
        activity.runOnUiThread {
            // The Handler is created inside runOnUiThread, so it binds to the main looper, and the
            // action runs there 500 ms later.
            Handler().postDelayed({ action(); }, 500);
        }
    }

    fun reloadComplaint(type: NewComplaintTypeEnum) {
        // New empty objects replace the previous complaint state, so code that reads these fields
        // after this call sees non-null data.
        selectedComplaintData = ComplaintData();
        selectedSubComplaintData = ComplaintData();
        selectedComplaint = DeliveryComplaintExItemDto();
        currentType = type;
    }

    fun saveSelectedPlan() {
        // Does nothing when no plan is selected and none can be restored.
        selectedPlan?.let { plan ->
            AppMain.instance.deliveryDb.save(plan)
        }
    }
}
