/*
 * Holds one instance of each database store, plus the logger and configuration, creating each on
 * first access and reusing it afterwards. Each store getter passes its nullable backing field to
 * checkObjectIsNull, which builds the concrete class by reflection when the field is null; the
 * getter then writes the result back. Construction also starts media and storage initialization on
 * an IO coroutine, and any failure there goes to the lazily created logger. Callers reach most
 * stores through interface types, but routeAlertsDb, complaintCommentsDb and userDb expose
 * concrete classes.
 */
package pro.dorlevia.pod.euvic.core.database

import kotlinx.coroutines.Job

import pro.dorlevia.pod.euvic.core.CoroutineHelper
import pro.dorlevia.pod.euvic.core.config.ConfigKeys
import pro.dorlevia.pod.euvic.core.database.targetCore.TargetBase
import pro.dorlevia.pod.euvic.core.logger.FileLogger

class DataBaseContainer {


    /**
     * These are the backing fields for the stores. Each stays null until its getter first runs,
     * and once set it is returned on every later call.
     */
    private var _routeAlertsDb: RouteAlertsDb? = null

    private var _nfcDb: INfcCodesDb? = null

    private var _imagesDb: IImageDb? = null

    private var _shipmentTypesDb: IShipmentTypesDb? = null

    private var _messageDb: IMessagesDb? = null

    private var _contactsDb: IContactsDb? = null

    private var _complaintCommentsDb: ComplaintCommentsDb? = null

    private var _basket: IBasketPacksDb? = null

    private var _guidesDb: IGuidesDb? = null

    private var _gateDb: IGateCodeDb? = null

    private var _locationDb: ILocationDb? = null

    private var _deliveryDb: IDeliveryDb? = null

    private var _docsDb: IDocumentDb? = null

    private var _statusDb: IStatusesDb? = null

    private var _fileDb: IFileDb? = null

    private var _warningDb: IWarningDb? = null

    private var _devicesDb: IDevicesDb? = null

    private var _dictionariesDb: IDictionaryDb? = null

    /**
     * These three have no initializer. They are set to null in the init block below, which Kotlin
     * requires for properties declared this way.
     */
    private var _config:ConfigKeys?

    private var _userDbBase:UserSettingsDb?

    private var _logger:FileLogger?

    // Returns the given instance, or a new instance of classInstance when it is null
    private inline fun <T, K: T> checkObjectIsNull(instance: T?, classInstance: Class<K>): K = when (instance) {
        // newInstance needs an accessible no-argument constructor on the class, and its exceptions
        // reach the caller of the getter.
        null -> classInstance.newInstance()
        else -> instance as K
    }

    /**
     * Created on first read. It also receives initMedia errors, so it may first be built from the
     * IO coroutine.
     */
    val logger: FileLogger
        get() {
            if (_logger == null) {
                _logger = FileLogger()
            }
            return _logger!!
        }

    /**
     * Runs at construction. It clears the three fields, then starts initMedia, so every new
     * container triggers a storage check without waiting for it to finish.
     */
    init {
        _config = null
        _userDbBase = null
        _logger = null
        initMedia()
    }

    /**
     * Returns the launched Job, so a caller can wait for or cancel the storage setup; the init
     * block ignores it.
     */
    fun initMedia(): Job = CoroutineHelper.byIO {
        try {
            TargetBase.checkMediaAndInitStorage()
        }
        catch (ex: Throwable) {
            // Any failure is caught so the coroutine does not crash. It is always logged,
            // creating the logger if it does not exist yet.
            logger.exception("init media error: ", ex)
        }
    }

    val userDb: UserSettingsDb
        get() {
            // Follows the same lazy pattern as the stores: the first read builds UserSettingsDb,
            // and later reads return the cached one.
            _userDbBase = checkObjectIsNull(_userDbBase, UserSettingsDb::class.java)
            return _userDbBase!!
        }

    val complaintCommentsDb: ComplaintCommentsDb
        get() {
            _complaintCommentsDb = checkObjectIsNull(_complaintCommentsDb, ComplaintCommentsDb::class.java)
            return _complaintCommentsDb!!
        }

    val routeAlertsDb: RouteAlertsDb
        get() {
            _routeAlertsDb = checkObjectIsNull(_routeAlertsDb, RouteAlertsDb::class.java)
            return _routeAlertsDb!!
        }

    val filesDb: IFileDb
        get() {
            _fileDb = checkObjectIsNull(_fileDb, FileDb::class.java)
            return _fileDb!!
        }

    val devicesDb: IDevicesDb
        get() {
            _devicesDb = checkObjectIsNull(_devicesDb, DevicesDb::class.java)
            return _devicesDb!!
        }

    val shipmentTypesDb: IShipmentTypesDb
        get() {
            _shipmentTypesDb = checkObjectIsNull(_shipmentTypesDb, ShipmentTypesDb::class.java)
            return _shipmentTypesDb!!
        }

    val basket: IBasketPacksDb
        get() {
            _basket = checkObjectIsNull(_basket, BasketPacksDb::class.java)
            return _basket!!
        }

    val deliveryDb: IDeliveryDb
        get() {
            _deliveryDb = checkObjectIsNull(_deliveryDb, DeliveryDb::class.java)
            return _deliveryDb!!
        }

    val nfcDb: INfcCodesDb
        get() {
            // The field is typed INfcCodesDb but built from NfcCodes, so the K : T bound of
            // checkObjectIsNull requires NfcCodes to implement that interface.
            _nfcDb = checkObjectIsNull(_nfcDb, NfcCodes::class.java)
            return _nfcDb!!
        }

    val gateDb: IGateCodeDb
        get() {
            _gateDb = checkObjectIsNull(_gateDb, GateCodeDb::class.java)
            return _gateDb!!
        }

    val locationDb: ILocationDb
        get() {
            _locationDb = checkObjectIsNull(_locationDb, LocationDb::class.java)
            return _locationDb!!
        }

    val contactsDb: IContactsDb
        get() {
            _contactsDb = checkObjectIsNull(_contactsDb, ContactsDb::class.java)
            return _contactsDb!!
        }

    val imageDb: IImageDb
        get() {
            _imagesDb = checkObjectIsNull(_imagesDb, ImageDb::class.java)
            return _imagesDb!!
        }

    val warningDb: IWarningDb
        get() {
            _warningDb = checkObjectIsNull(_warningDb, WarningDb::class.java)
            return _warningDb!!
        }

    val statusDb: IStatusesDb
        get() {
            _statusDb = checkObjectIsNull(_statusDb, StatusesDb::class.java)
            return _statusDb!!
        }

    val config: ConfigKeys
        get() {
            // Built with the ConfigKeys constructor directly instead of reflection, but cached the
            // same way.
            if (_config == null) {
                _config = ConfigKeys()
            }
            return _config!!
        }

    val docsDb: IDocumentDb
        get() {
            _docsDb = checkObjectIsNull(_docsDb, DocumentDb::class.java)
            return _docsDb!!
        }

    val dictionariesDb: IDictionaryDb
        get() {
            _dictionariesDb = checkObjectIsNull(_dictionariesDb, DictionaryDb::class.java)
            return _dictionariesDb!!
        }

    val messageDb: IMessagesDb
        get() {
            _messageDb = checkObjectIsNull(_messageDb, MessageDb::class.java)
            return _messageDb!!
        }

    val guidesDb: IGuidesDb
        get() {
            _guidesDb = checkObjectIsNull(_guidesDb, GuidesDb::class.java)
            return _guidesDb!!
        }
}
