/*
 * Shows a list of DeliveryAdditionalService entries as rows. The entries are copied into the
 * adapter's data when it is built, and every getView call inflates a new row. The row's name,
 * type, value, note and planned-amount fields are filled by branching on service.type. Each
 * optional field is hidden when its value is empty or not positive, or when the type does not use
 * it. Planned amounts for services named like COD_KEY are read as hundredths and shown with two
 * decimals; all others are shown as plain integers.
 */
package pro.dorlevia.pod.euvic.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.core.models.DeliveryAdditionalService
import pro.dorlevia.pod.euvic.core.models.enums.AdditionalServiceType
import java.text.DecimalFormat
import java.util.Locale

class AdditionalServiceAdapter(c: Context, additionalServices: ArrayList<DeliveryAdditionalService>) : BasicAdapter<DeliveryAdditionalService>(c) {
    companion object {
        /**
         * Compared with service.name ignoring case, so "cod" and "Cod" also match.
         */
        private const val COD_KEY = "COD"
    }

    init {
        // Runs after BasicAdapter's constructor, so the default empty list is replaced with a copy
        // of the given services.
        loadData(additionalServices)
    }

    @Suppress("LocalVariableName")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val layoutInflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val row: View = layoutInflater.inflate(R.layout.item_additional_service, parent, false)

        // BasicAdapter.getItem returns null for a position outside data, and then the empty
        // inflated row is returned as it is.
        val service = getItem(position) ?: return row

        val serviceName = row.findViewById<TextView>(R.id.service_name)
        // Docs, pallets and haccp get fixed labels, and nk and vip get fixed texts that ignore the
        // name. Temp and the service-style types insert the upper-cased name into their format,
        // and any other type falls back to service_information.
        serviceName.text = when (service.type) {
            AdditionalServiceType.docs -> row.context.getString(R.string.service_name_docs)
            AdditionalServiceType.pallets -> row.context.getString(R.string.service_name_pallets)
            // Upper-casing with Locale.ROOT keeps the result the same whatever the device language
            // is.
            AdditionalServiceType.temp -> row.context.getString(R.string.service_information_temp, service.name.toUpperCase(Locale.ROOT))
            AdditionalServiceType.carryIn, AdditionalServiceType.carryOut -> row.context.getString(R.string.service_service, service.name.toUpperCase(Locale.ROOT))
            AdditionalServiceType.nk -> row.context.getString(R.string.service_information, "NK")
            AdditionalServiceType.vip -> row.context.getString(R.string.service_information, "VIP")
            AdditionalServiceType.cod -> row.context.getString(R.string.service_service, service.name.toUpperCase(Locale.ROOT))
            AdditionalServiceType.sent -> row.context.getString(R.string.service_service, service.name.toUpperCase(Locale.ROOT))
            AdditionalServiceType.adr -> row.context.getString(R.string.service_service, service.name.toUpperCase(Locale.ROOT))
            AdditionalServiceType.clo -> row.context.getString(R.string.service_service, service.name.toUpperCase(Locale.ROOT))
            AdditionalServiceType.haccp -> row.context.getString(R.string.service_name_haccp)
            else -> row.context.getString(R.string.service_information, service.name.toUpperCase(Locale.ROOT))
        }
        var serviceType = row.findViewById<TextView>(R.id.service_type)
        // Only docs and pallets use the type line, which shows the upper-cased name. Every other
        // type gets null text and is hidden below.
        serviceType.text = when (service.type) {
            AdditionalServiceType.docs, AdditionalServiceType.pallets -> row.context.getString(R.string.service_type, service.name.toUpperCase(Locale.ROOT))
            else -> null
        }
        serviceType = row.findViewById(R.id.service_type)
        serviceType.visibility = if ((service.type == AdditionalServiceType.docs) ||
                (service.type == AdditionalServiceType.pallets)) View.VISIBLE else View.GONE

        val serviceValue = row.findViewById<TextView>(R.id.service_value)
        // Docs, sent, cod and adr each have their own value format; every other type uses the
        // generic service_value format.
        serviceValue.text = when (service.type) {
            AdditionalServiceType.docs -> serviceValue.context.getString(R.string.service_value_docs, service.value)
            AdditionalServiceType.sent -> serviceValue.context.getString(R.string.service_value_sent, service.value)
            AdditionalServiceType.cod -> serviceValue.context.getString(R.string.service_value_cod, service.value)
            AdditionalServiceType.adr -> serviceValue.context.getString(R.string.service_value_adr, service.value)
            else -> serviceValue.context.getString(R.string.service_value, service.value)
        }
        // Pallets never show the value line, even when it is set. For example, a pallets entry
        // with value "3" hides this line, while a docs entry with "3" shows it.
        serviceValue.visibility = if ((!service.value.isEmpty()) && (service.type != AdditionalServiceType.pallets)) View.VISIBLE else View.GONE

        val serviceNote = row.findViewById<TextView>(R.id.service_note)
        serviceNote.text = when (service.type) {
            AdditionalServiceType.docs -> serviceNote.context.getString(R.string.service_note_docs, service.note)
            else -> serviceNote.context.getString(R.string.service_note, service.note)
        }
        // The text is set even for an empty note, but the view is then hidden.
        serviceNote.visibility = if (!service.note.isEmpty()) View.VISIBLE else View.GONE

        val plannedValue = row.findViewById<TextView>(R.id.service_planned)
        plannedValue.text = plannedValue.context.getString(R.string.service_planned, getPlannedVlaue(service))
        // A planned value of zero or less hides the line.
        plannedValue.visibility = if (service.plannedValue > 0) View.VISIBLE else View.GONE

        return row
    }

    /**
     * Chooses the format by name, not by type. For example, name "cod" with 12345 gives "123.45",
     * and name "adr" with 5 gives "5".
     */
    private fun getPlannedVlaue(service: DeliveryAdditionalService): String {
        return if (service.name.equals(COD_KEY, true))
            convertToPlnString(service.plannedValue)
        else
            service.plannedValue.toString()
    }

    private fun loadData(additionalServices: ArrayList<DeliveryAdditionalService>) {
        // The list is copied, so later changes to the caller's list do not reach the adapter.
        data = ArrayList()
        data.addAll(additionalServices)
    }

    /**
     * Divides by 100.0 and formats with at least one integer digit and exactly two fraction
     * digits, using the default locale's separator. For example, 5 gives "0.05" and 250 gives
     * "2.50".
     */
    private fun convertToPlnString(value: Int): String {
        val df = DecimalFormat("0.00")
        var value = value / 100.0
        return df.format(value)
    }
}
