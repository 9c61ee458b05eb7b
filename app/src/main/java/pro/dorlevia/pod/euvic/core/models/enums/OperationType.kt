/*
 * Maps each synchronisation or event operation to an integer code, and turns a received code back
 * into its constant through from. The codes are not in declaration order and leave gaps, so the
 * position of a constant means nothing for lookups.
 */
package pro.dorlevia.pod.euvic.core.models.enums

enum class OperationType(val operation: Int) {
    DEFAULT(0),
    DELIVERY_STATUS(1),
    PACKAGE_STATUS(2),
    FCM_TOKEN(3),
    DELIVERY_PLAN_SYNC(4),
    DELIVERY_TASK_SYNC(5),
    DELIVERY_DETAILS_SYNC(6),
    DELIVERY_ORDER_SYNC(7),
    /**
     * COMPLAINTS_SYNC uses 63 even though it sits between 7 and 9, and no constant has code 8.
     */
    COMPLAINTS_SYNC(63),
    TASK_SORT_SYNC(9),
    MQTT_AUTH_DATA_REQ(10),
    WOSP_STATUS(11),
    DRIVER_STATUS(12),
    QUICK_ALERT(13),
    WARNING_SYNC(14),
    SETTS_GET(15),
    DELIVERY_PACK_SYNC(16),
    SET_MEASURE_ZONE_SETTINGS(17),
    TASK_CANCEL_STATUS(18),
    TASK_REJECT_STATUS(19),
    SYNC_DISPATCHTASK(20),
    MESSAGE_REMOVED(21),
    DELIVERY_PARTNER_NOTE_SYNC(22),
    TASK_POSITION_CHANGED_SYNC(23),
    PHOTO_FIXED(24),
    DELIVERY_TASK_UPDATE(25),
    COMPLAIN_UPDATE(26),
    WARRNING_REMOVED(27),
    ADD_TRANSACTION_HISTORY(28),
    VEHICLE_BARCODE(29),
    ADD_TASK_HISTORY(30),
    NEW_PLAN_STATUS(31),
    NEW_PLAN_BY_BUILDER(32),
    UPDATE_PACK_NUMBER(33),
    ADD_ADR_TO_PLAN(34),
    MESSAGE_READ(35),
    DATA_STATISTIC(36),
    SET_MEASUREZONE(37),
    TEMP_WARRNING(38),
    SET_ZONE_STATUS(39),
    PIN_FM_TEMP(40),
    PIN_FM_TEMP2(41),
    GATE_SCANNED(42),
    CLO(43),
    /**
     * SET_PACK_STATUS_ONLY has the same code, 43, as CLO. from searches in declaration order, so
     * from(43) returns CLO and never this constant.
     */
    SET_PACK_STATUS_ONLY(43),
    NEW_PLAN_BY_PACK(44),
    SET_ADDIT_DATA(45),
    CALL_LOG(46),
    SET_PALLET_TASK_COUNT(47),
    SET_TASK_PLANNED_PHOTO_COUNT(49),
    WORK_TIME_INTERVAL(50),
    SWITCH_DRIVER_ON_PLAN(51),
    ADDITIONAL_SERVICE_UPDATE(52),
    KM_COUNT(53),
    COPY_TASK(54),
    MOVE_TASK(55),
    REMOVE_ADDITIONAL_SERVICE(57),
    NEW_TASK(58),
    NEW_PLAN(59),
    RH_ADDITIONAL_SERVICE(62),
    RH_REMOVE_COMPLAINT(64),
    MOVE_PACK(65),
    VEHICLE_ACCEPTED(66),
    RH_NFC_SCAN(67),
    PHONE_TURNOFF(68),
    SHIPMENT_STATUS(71),
    SIGNATURE_SELECTED(79),
    CREATE_WARNING(74);

    companion object {
        /**
         * Scans the constants with first, so a code with no constant, such as 8 or 48, throws
         * NoSuchElementException instead of returning DEFAULT.
         */
        fun from(value: Int): OperationType = OperationType.values().first { it.operation == value }
    }
}
