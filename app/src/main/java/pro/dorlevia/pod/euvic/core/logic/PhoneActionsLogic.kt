/*
 * Tracks the outcome of phone calls and SMS messages to a delivery address and turns them into
 * status and history records. makeCall starts a call and arms a phone-state receiver. When the
 * phone goes idle, the call log is read: a zero-second call becomes a failed-call record, and a
 * longer one becomes a phone-call record or marks contact services done. For SMS, an observer on
 * the SMS provider waits for a message to the same number, records it once, then detaches itself.
 * All paths read the shared addressToCheck and mode, send records through StatusManager and save
 * the plan through deliveryDb.
 */
package pro.dorlevia.pod.euvic.core.logic

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.provider.CallLog
import android.telephony.TelephonyManager

import java.util.Calendar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.core.CoroutineHelper
import pro.dorlevia.pod.euvic.core.database.IDeliveryDb
import pro.dorlevia.pod.euvic.core.logger.FileLogger
import pro.dorlevia.pod.euvic.core.models.DeliveryAdditionalService
import pro.dorlevia.pod.euvic.core.models.DeliveryAddress
import pro.dorlevia.pod.euvic.core.models.DeliveryPlan
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryStatus
import pro.dorlevia.pod.euvic.core.models.enums.ShipmentHistoryEnum
import pro.dorlevia.pod.euvic.core.models.enums.ShipmentHistoryEnum.CALL_FAILED
import pro.dorlevia.pod.euvic.core.models.enums.ShipmentHistoryEnum.CALL_FAILED_SUPERVISOR
import pro.dorlevia.pod.euvic.core.models.enums.ShipmentHistoryEnum.PHONE_CALL
import pro.dorlevia.pod.euvic.core.models.enums.ShipmentHistoryEnum.PHONE_CALL_SUPERVISOR
import pro.dorlevia.pod.euvic.core.models.enums.ShipmentHistoryEnum.SMS_SENT
import pro.dorlevia.pod.euvic.core.models.enums.ShipmentHistoryEnum.SMS_SENT_SUPERVISOR

/**
 * Works for one delivery plan and one ContactMode. The mode decides which phone number is used,
 * which history type is written (the supervisor or the plain variant) and whether contact services
 * are completed.
 */
class PhoneActionsLogic(
    private val sessionLogic: SessionLogic,
    private val activity: ActivityBase,
    private val logger: FileLogger,
    private val deliveryPlan: DeliveryPlan,
    private val mode: ContactMode,
    private val deliveryDb: IDeliveryDb = AppMain.instance.deliveryDb
) {
    /**
     * True while smsObserver is attached. It is cleared both by unregisterSmsContentObserver and
     * by the observer itself after it handles a matching message.
     */
    var isRegistered: Boolean = false

    //for call
    var checkResultOnResume: Boolean = false
    /**
     * Set while a call result is being checked, so extra IDLE broadcasts that arrive during the
     * check do not start a second check.
     */
    var isProcessing: Boolean = false
    /**
     * The address whose call or SMS is being tracked. Every status path reads it when the event
     * arrives, not when the call or SMS starts, and most paths do nothing when it is null.
     */
    var addressToCheck: DeliveryAddress? = null
    /**
     * Listens for phone state changes. It only acts on an IDLE state after makeCall has set
     * checkResultOnResume.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            try {
                intent ?: return
                val state = intent.extras?.getString(TelephonyManager.EXTRA_STATE)
                when {
                    // Without an armed check, every broadcast is ignored, including ones from
                    // calls this class did not start.
                    !checkResultOnResume -> {}
                    TelephonyManager.EXTRA_STATE_IDLE == state -> {
                        if (!isProcessing) {
                            isProcessing = true
                            // Disarming here means only the first IDLE after makeCall is
                            // evaluated.
                            checkResultOnResume = false
                            CoroutineHelper.byIO {
                                try {
                                    delay(500) //safe time for call log update
                                    val address = addressToCheck
                                    if (address != null) {
                                        getCallTime(address, context)?.let {
                                            val seconds = it.second
                                            // CALL_MIN_SECONDS is 1, so only a call-log entry with
                                            // 0 seconds counts as a failed attempt. In DEFAULT
                                            // mode nothing is recorded for it. If no matching
                                            // call-log entry is found, nothing is recorded at all.
                                            if (seconds < CALL_MIN_SECONDS) { //attempt detected
                                                if (mode == ContactMode.CLIENT || mode == ContactMode.SUPERVISOR) {
                                                    senCallErrorStatus()
                                                }
                                            } else { //connected
                                                sendStatusesForTaskType()
                                            }
                                        }
                                    }
                                } finally {
                                    // Reset in finally so a failure while reading the log or
                                    // sending statuses does not block later checks.
                                    isProcessing = false
                                }
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                logger.exception("Contact Activity onReceive err", e)
                // Also reset here because the coroutine's own finally only covers failures inside
                // the coroutine.
                isProcessing = false
            }
        }
    }

    //for SMS
    var ignoreReceiverEvent: Boolean = false
    /**
     * Fires on any change under the SMS provider. Only the first row of the changed uri is
     * inspected.
     */
    private val smsObserver = object : ContentObserver(Handler()) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            try {
                super.onChange(selfChange, uri)
                val cursor = when {
                    uri != null -> activity.contentResolver.query(uri, null, null, null, null)
                    else -> null
                }
                if (cursor != null) {
                    try {
                        cursor.moveToFirst()
                        // Spaces and dashes are stripped so a number stored as "600 100-200" can
                        // equal the provider's "600100200". Supervisor numbers come from
                        // getKeeperContactPhone and are compared as they are.
                        val recipientAddress = getPhoneNumber(addressToCheck)
                            ?.replace(" ", "")?.replace("-", "")
                        val targetAddress = cursor.getString(cursor.getColumnIndex("address"))
                        // ignoreReceiverEvent makes sure only one message is recorded, even if
                        // onChange fires again before the unregister takes effect.
                        if (targetAddress == recipientAddress && !ignoreReceiverEvent) {
                            ignoreReceiverEvent = true
                            activity.contentResolver.unregisterContentObserver(this)
                            isRegistered = false
                            sendSmsStatusesForTaskType(cursor.getString(cursor.getColumnIndex("body")))
                        }
                    } finally {
                        cursor.close()
                    }
                }
            } catch (e: Throwable) {
                logger.exception("Contact Activity smsObserver err", e)
            }
        }
    }

    /**
     * The receiver must be registered before makeCall for the call result to be seen.
     */
    fun registerReceiver() {
        try {
            val iFilter = IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
            activity.registerReceiver(receiver, iFilter)
        } catch (e: Throwable) {
            logger.exception("PhoneActionsLogic registerReceiver err", e)
        }
    }

    fun unregisterReceiver() {
        activity.unregisterReceiver(receiver)
    }

    /**
     * Writes a failed-call history entry covering the task of every shipment at the tracked
     * address.
     */
    private fun senCallErrorStatus() = addressToCheck?.let {
        registerTaskHistoryStatus(
            deliveryPlan, it.shipments.map { shipment -> shipment.taskId }, getCallFailedByMode(),
            activity.getString(R.string.phone_call_failed)
        )
    }

    private fun getCallFailedByMode(): ShipmentHistoryEnum {
        return if (mode == ContactMode.SUPERVISOR) {
            CALL_FAILED_SUPERVISOR
        } else {
            CALL_FAILED
        }
    }

    /**
     * In CLIENT and SUPERVISOR modes, it writes one phone-call history entry for all shipment
     * tasks and then completes the client contact. In DEFAULT mode, it marks contact services done
     * on every related address instead.
     */
    private suspend fun sendStatusesForTaskType() {
        when {
            mode != ContactMode.DEFAULT -> {
                (deliveryPlan to (addressToCheck?.shipments?.let { shipments ->
                    shipments.map {
                        it.taskId
                    }
                } ?: return)).run {
                    registerTaskHistoryStatus(
                        first, second, getPhoneStatusByMode(),
                        getTextForPhoneCall()
                    )
                }
                // Runs after the history entry. In SUPERVISOR mode onClientContactDone does
                // nothing.
                onClientContactDone(addressToCheck ?: return, true)
            }
            else ->
                addressToCheck?.let { address ->
                    getRelatedAddresses(address)?.forEach {
                        setAdditionalServiceDone(true, it)
                    }
                }
        }
    }

    private fun getPhoneStatusByMode(): ShipmentHistoryEnum {
        return if (mode == ContactMode.SUPERVISOR) {
            PHONE_CALL_SUPERVISOR
        } else {
            PHONE_CALL
        }
    }

    /**
     * Completes the single contact service of the address, at most once, because done is set
     * before the request is sent. The shipment is found by matching the contact's objectId to a
     * shipmentId. The plan is saved even when no shipment matches.
     */
    private fun onClientContactDone(deliveryAddress: DeliveryAddress, isPhone: Boolean) {
        if (mode != ContactMode.SUPERVISOR && deliveryAddress.contact.exist
            && !deliveryAddress.contact.done
        ) {
            val objectId = deliveryAddress.contact.objectId
            deliveryAddress.contact.done = true
            deliveryAddress.shipments.find { it.shipmentId == objectId.toLong() }
                ?.let { shipment ->
                    StatusManager.registerStatus(
                        StatusLogic.instance.buildAdditionalServiceRequest(
                            deliveryPlan.planId, shipment.taskId.toInt(),
                            deliveryAddress.contact.id, 0, "",
                            true, "", deliveryAddress.deliveryName,
                            if (isPhone) { "phone" } else { "sms" }
                        )
                    )
                }
            deliveryDb.save(deliveryPlan)
        }
    }

    private fun getTextForPhoneCall(): String {
        return getPhoneNumber(addressToCheck) ?: ""
    }

    /**
     * In SUPERVISOR mode, it returns the keeper contact of the first shipment. Otherwise it
     * prefers a non-empty partner phone, else the first comma-separated entry of address.phone
     * with spaces and dashes removed. For example, "600 100-200, 700 300 400" gives "600100200".
     */
    fun getPhoneNumber(address: DeliveryAddress?): String? {
        return if (mode == ContactMode.SUPERVISOR) {
            getKeeperContactPhone(address)
        } else {
            address?.partnerContactData?.phoneNumber?.takeIf { it.isNotEmpty() }
                ?: address?.phone?.split(",")?.firstOrNull()?.replace(" ", "")?.replace("-", "")
                ?: address?.phone?.replace(" ", "")?.replace("-", "")
        }

    }

    private fun getKeeperContactPhone(address: DeliveryAddress?): String? {
        // Only the first contact detail of the first shipment is consulted. phone2 is used when
        // phone is null or empty.
        val phone: String? = address?.shipments?.firstOrNull()?.contactDetails?.firstOrNull()?.phone
        return if (phone.isNullOrEmpty()) {
            address?.shipments?.firstOrNull()?.contactDetails?.firstOrNull()?.phone2
        } else {
            phone
        }
    }

    /**
     * In CLIENT mode, it records the SMS for every shipment and completes the client contact.
     * Other modes go to onSmsSent, which runs on the IO dispatcher and limits the record to
     * contact-linked shipments.
     */
    private fun sendSmsStatusesForTaskType(smsBody: String) {
        when {
            mode == ContactMode.CLIENT -> {
                (deliveryPlan to (addressToCheck?.shipments?.let { shipments ->
                    shipments.map {
                        it.taskId
                    }
                } ?: return)).run {
                    registerTaskHistoryStatus(
                        first, second, getSmsStatusByMode(),
                        getTextForSmsSent(smsBody)
                    )
                }
                addressToCheck?.let { onClientContactDone(it, false) }
            }
            else ->
                onSmsSent(smsBody)
        }
    }

    /**
     * Both branches give the number, a space and the message body. For example, "600100200" and
     * "On my way" give "600100200 On my way".
     */
    private fun getTextForSmsSent(smsBody: String): String {
        return when {
            mode != ContactMode.SUPERVISOR -> {
                getPhoneNumber(addressToCheck) + " $smsBody"
            }
            else -> {
                val message: String? = smsBody
                getPhoneNumber(addressToCheck) + " $message"
            }
        }
    }

    /**
     * Completes the contact service first, if one exists and is not done. Then it writes the SMS
     * history entry.
     */
    private fun onSmsSent(smsBody: String): Job {
        return CoroutineHelper.byIO {
            val address = addressToCheck ?: return@byIO
            if (address.contact.exist && !address.contact.done) {
                setAdditionalServiceDone(false, address)
            }
            //check for additional contacts
            when {
                address.contacts.any() -> {
                    // Only shipments linked to a contact through objectId get the history entry.
                    // If the address has contacts but none match, nothing is written.
                    address.shipments.filter { shipment ->
                        address.contacts.any { it.objectId.toLong() == shipment.shipmentId }
                    }.map { it.taskId }.takeIf { it.isNotEmpty() }?.run {
                        registerTaskHistoryStatus(
                            deliveryPlan, this, getSmsStatusByMode(),
                            getTextForSmsSent(smsBody)
                        )
                    }
                }
                else -> {
                    //registered for all shipments
                    registerTaskHistoryStatus(
                        deliveryPlan, address.shipments.map {
                            it.taskId
                        },
                        getSmsStatusByMode(),
                        getTextForSmsSent(smsBody)
                    )
                }
            }
        }
    }

    private fun getSmsStatusByMode(): ShipmentHistoryEnum {
        return if (mode == ContactMode.SUPERVISOR) {
            SMS_SENT_SUPERVISOR
        } else {
            SMS_SENT
        }
    }

    /**
     * Returns the addresses from the session's contact list that share this addressId, keeping the
     * first one for each first-shipment taskId. For example, entries with taskIds 5, 5 and 7 give
     * two addresses. It returns null when the session has no contact list.
     */
    private fun getRelatedAddresses(deliveryAddress: DeliveryAddress): List<DeliveryAddress>? {
        return sessionLogic.addressesToContact?.filter { it.addressId == deliveryAddress.addressId }
            ?.let { addresses ->
                val set = HashSet<Long?>()
                val list = ArrayList<DeliveryAddress>()
                for (a in addresses) {
                    if (set.add(a.shipments.firstOrNull()?.taskId)) {
                        list.add(a)
                    }
                }
                return list
            }
    }

    /**
     * Searches calls dated from RANGE_TO_CHECK milliseconds (30 minutes) before now to one day
     * ahead, newest first. It returns the number and the duration in seconds of the newest call
     * whose number exactly equals getPhoneNumber for the address, or null if the query fails or
     * nothing matches.
     */
    private fun getCallTime(deliveryAddress: DeliveryAddress, context: Context): Pair<String, Int>? {
        val now = Calendar.getInstance()
        val managedCursor = context.contentResolver.query(
            Uri.parse("content://call_log/calls"), null,
            CallLog.Calls.DATE + " BETWEEN ? AND ?", arrayOf(
                (now.timeInMillis - RANGE_TO_CHECK).toString(),
                (now.timeInMillis + DAY_MILLS).toString()
            ), CallLog.Calls.DATE + " DESC"
        ) ?: return null
        val result: MutableList<Pair<String, Int>> = mutableListOf()
        var stop = false
        val callerNumber = getPhoneNumber(deliveryAddress)
        while (!stop && managedCursor.moveToNext()) {
            val phone = managedCursor.getString(managedCursor.getColumnIndex(CallLog.Calls.NUMBER))
            // The comparison is plain string equality, so the call log must store the number in
            // the same format that getPhoneNumber returns.
            if (phone != callerNumber) {
                continue
            }
            val duration = managedCursor.getString(managedCursor.getColumnIndex(CallLog.Calls.DURATION))
            result.add(phone to duration.toInt())
            stop = true
        }
        managedCursor.close()
        logger.info("call duration ${result.firstOrNull()?.second} taskId: ${deliveryAddress.shipments.firstOrNull()?.taskId}")
        return result.firstOrNull()
    }

    /**
     * Does nothing unless AppLogic has a selected plan. It marks contact services done and sends
     * their requests, writes a single PHONE_CALL entry for the collected tasks after a phone
     * contact, refreshes the screen on the main thread and then saves the plan.
     */
    private suspend fun setAdditionalServiceDone(isPhone: Boolean = true, address: DeliveryAddress) {
        val contactTaskIds = arrayListOf<Long>()
        AppLogic.instance.selectedPlan?.also { plan ->
            if (mode != ContactMode.SUPERVISOR) {
                address.contact.done = true
            }
            address.contacts.forEach { contactService ->
                contactService.done = true
                // registerStatuses resolves each contact through its own objectId, so the same task
                // id can be added more than once; distinct() below collapses the repeats.
                registerStatuses(contactService, address, isPhone, contactTaskIds)
            }
            if (isPhone && contactTaskIds.isNotEmpty()) {
                registerTaskHistoryStatus(
                    plan, contactTaskIds.distinct(), PHONE_CALL,
                    getTextForPhoneCall()
                )
            }
            // Only used in the log line below. The requests themselves get their type inside
            // registerStatuses.
            val type = if (isPhone) { "phone" } else { "sms" }
            logger.info("Contact additional service done for plan: ${plan.planId} and tasks: [${contactTaskIds.joinToString()}], type: $type")
            withContext(Dispatchers.Main) {
                activity.refreshLayout()
            }
            deliveryDb.save(plan)
        }
    }

    /**
     * Sends an additional-service request for the shipment whose shipmentId equals the contact's
     * objectId and appends its task id. Contacts with no matching shipment are skipped silently.
     */
    private fun registerStatuses(
        contactService: DeliveryAdditionalService,
        address: DeliveryAddress,
        isPhone: Boolean,
        contactTaskIds: ArrayList<Long>
    ) {
        val objectId = contactService.objectId
        val shipment = address.shipments.find { it.shipmentId == objectId.toLong() }
        if (shipment != null) {
            StatusManager.registerStatus(
                StatusLogic.instance.buildAdditionalServiceRequest(
                    deliveryPlan.planId, shipment.taskId.toInt(),
                    contactService.id, 0, "", true, "", address.deliveryName,
                    if (isPhone) { "phone" } else { "sms" }
                )
            )
            contactTaskIds.add(shipment.taskId)
        }
    }

    /**
     * taskIds must not be empty, because first() throws NoSuchElementException on an empty list.
     * The first id becomes the main task, and the whole list is attached to the STARTED status.
     */
    private fun registerTaskHistoryStatus(
        plan: DeliveryPlan, taskIds: List<Long>, historyEnum: ShipmentHistoryEnum,
        message: String
    ) {
        StatusManager.registerStatus(
            StatusLogic.instance.buildShipmentStatus(
                plan.planId, taskIds.first(), taskIds,
                DeliveryStatus.STARTED.status, historyEnum.type, message
            )
        )
    }

    /**
     * The guard prevents attaching the same observer twice. Resetting ignoreReceiverEvent lets the
     * next matching SMS be recorded. Passing true also watches child uris of the SMS provider.
     */
    fun registerSmsContentObserver() {
        if (isRegistered) {
            return
        }
        ignoreReceiverEvent = false
        activity.contentResolver.registerContentObserver(
            Uri.parse("content://sms"),
            true, smsObserver
        )
        isRegistered = true
    }

    /**
     * Does nothing unless the observer is registered, so a screen can call it when it is destroyed.
     */
    fun unregisterSmsContentObserver() {
        if (!isRegistered) {
            return
        }
        activity.contentResolver.unregisterContentObserver(smsObserver)
        // Clearing the flag lets registerSmsContentObserver attach the observer again later.
        isRegistered = false
    }

    /**
     * If no number can be found, an empty number is passed to the SMS screen.
     */
    fun sendSmsByIntent(adr: DeliveryAddress) {
        val smsText = getSmsText()
        activity.sendSMSByIntent(getPhoneNumber(adr) ?: "", smsText)
    }

    /**
     * SUPERVISOR and CLIENT modes use texts from the session user. DEFAULT mode uses a resource
     * string formatted with the company name.
     */
    private fun getSmsText(): String {
        return when (mode) {
            ContactMode.SUPERVISOR -> {
                sessionLogic.user.keeperContactTextMessage
            }
            ContactMode.CLIENT -> {
                sessionLogic.user.contactTextMessage
            }
            else -> {
                activity.getString(R.string.sms_contact_try, activity.getString(R.string.company_name))
            }
        }
    }

    /**
     * Everything runs only once the CALL_PHONE permission check calls back.
     */
    fun makeCall(phoneNumber: String) {
        logger.info("Activity: ${this.javaClass} making call to phone number $phoneNumber")
        activity.checkPermission(Manifest.permission.CALL_PHONE) {
            try {
                val intent = Intent(Intent.ACTION_CALL)
                intent.data = Uri.parse("tel:" + phoneNumber.replace(" ", "").replace("-", ""))
                intent.flags = 0
                // Armed before startActivity so the IDLE broadcast that follows the call is
                // evaluated by the receiver.
                checkResultOnResume = true
                activity.startActivity(intent)
                setSmsAllowed()
            } catch (e: Throwable) {
                logger.exception(
                    "Activity ${this.javaClass}: error in call $phoneNumber:", e
                )
            }
        }
    }

    /**
     * After a call is placed, the tracked address is allowed an SMS, using the supervisor flag in
     * SUPERVISOR mode.
     */
    private fun setSmsAllowed() = addressToCheck?.apply {
        if (mode == ContactMode.SUPERVISOR) {
            isSupervisorSmsAllowed = true
        } else {
            isSmsAllowed = true
        }
    }

    companion object {
        /**
         * Milliseconds subtracted from the current time in getCallTime.
         */
        private const val RANGE_TO_CHECK = 1800000
        private const val DAY_MILLS = 86400000
        /**
         * Durations below this many seconds count as failed attempts. With a value of 1, only
         * zero-second calls do.
         */
        private const val CALL_MIN_SECONDS = 1
        const val TEST_PHONE_NUMBER = "+48000000000"
    }
}
