/*
 * Renders a chat-style list of messages, choosing a sent or received row layout for each message
 * by selfMessage. Messages with image names get a photo grid backed by the nested
 * MessagePhotosAdapter. That grid is then sized to its contents by measuring one cell and adding
 * spacing and padding for the item count, with at most two columns. Tapping a photo opens the
 * named file from the documents or message-images directory. Received dates are formatted from a
 * Calendar, while sent dates are shown as stored strings.
 */
package pro.dorlevia.pod.euvic.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.os.StrictMode
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.core.database.fileTarget.FileOpen
import pro.dorlevia.pod.euvic.core.database.targetCore.TargetBase
import pro.dorlevia.pod.euvic.core.helpers.DeviceHelper
import pro.dorlevia.pod.euvic.core.models.MessageModel

class MessagesAdapter(context: Context, items: List<MessageModel>) : BasicAdapter<MessageModel>(context) {

    init {
        // The passed items are added to data once, at construction.
        data.addAll(items)
    }

    /**
     * A row is inflated anew on every call and the recycled view is ignored. Sent and received
     * messages use different layouts, so a recycled row could have the wrong one.
     */
    override fun getView(index: Int, view: View?, parent: ViewGroup?): View {
        val itemIndex = index
        val rowView: View?
        val itemModel = data[itemIndex]
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        if (itemModel.selfMessage) {
            rowView = inflater.inflate(R.layout.list_item_message_send, parent, false)
            // The photo grid is set up only when there is at least one image name, which the size
            // steps need because they measure the cell at position 0.
            if (itemModel.imagesId.any())
                setRowViewIfNotOnlyTextExistForSendMessage(rowView, itemModel)
            setViewDataForSendMessage(rowView, itemModel)
        }
        else {
            rowView = inflater.inflate(R.layout.list_item_message_recived, parent, false)
            if (itemModel.imagesId.any())
                setRowViewIfNotOnlyTextExistForReceivedMessage(rowView, itemModel)
            setViewDataForReceivedMessage(rowView, itemModel)
        }

        return rowView
    }

    /**
     * Follows the same steps as the sent variant but on the received layout's grid. Here a tap on
     * an item with no name does nothing.
     */
    private fun setRowViewIfNotOnlyTextExistForReceivedMessage(rowView: View, item: MessageModel){
        // set photos

        // set images adapter
        val adapter = MessagePhotosAdapter(context, item.imagesId)

        // set images grid
        rowView.findViewById<GridView>(R.id.list_item_message_received_photos).visibility = View.VISIBLE
        // The adapter has to be attached before the adjust calls, because they read it back
        // through gridView.adapter to measure a cell.
        rowView.findViewById<GridView>(R.id.list_item_message_received_photos).adapter = adapter

        // set adapters elements
        adjustGridHeight(adapter.count, rowView.findViewById<GridView>(R.id.list_item_message_received_photos))
        // Height is computed first and does not depend on numColumns. The width step then sets
        // numColumns to 2 when there is more than one photo.
        adjustGridWidth(adapter.count, rowView.findViewById<GridView>(R.id.list_item_message_received_photos))

        // register events
        rowView.findViewById<GridView>(R.id.list_item_message_received_photos).setOnItemClickListener { parent, view, position, id ->
            val fileName = adapter.getItem(position)
            if (fileName != null)
                openFile(fileName)
        }

        rowView.findViewById<GridView>(R.id.list_item_message_received_photos).isClickable = false
    }

    /**
     * Mirrors the received variant on the sent layout's grid. Here a missing file name is passed
     * on as an empty string.
     */
    private fun setRowViewIfNotOnlyTextExistForSendMessage(rowView: View, item: MessageModel){
        // set photos

        // set images adapter
        val adapter = MessagePhotosAdapter(context, item.imagesId)

        // set images grid
        rowView.findViewById<GridView>(R.id.list_item_message_send_photos).visibility = View.VISIBLE
        rowView.findViewById<GridView>(R.id.list_item_message_send_photos).adapter = adapter

        // set adapters elements
        adjustGridHeight(adapter.count, rowView.findViewById<GridView>(R.id.list_item_message_send_photos))
        adjustGridWidth(adapter.count, rowView.findViewById<GridView>(R.id.list_item_message_send_photos))

        // register events
        rowView.findViewById<GridView>(R.id.list_item_message_send_photos).setOnItemClickListener { parent, view, position, id ->
            val fileName = adapter.getItem(position) ?: ""
            openFile(fileName)
        }

        rowView.findViewById<GridView>(R.id.list_item_message_send_photos).isClickable = false
    }

    /**
     * Names containing "PDF" in any letter case resolve under the documents directory, and all
     * others under the message-images directory. When no file exists at the path, nothing is
     * opened and no error is raised.
     */
    private fun openFile(itm: String) {
        var filePath = if (itm.contains("PDF", true)) TargetBase.documentsExternalDirectory + "/" + itm
        else TargetBase.messagesImagesExternalDirectory + "/" + itm

        if (DeviceHelper.apiLevel >= 24) filePath = filePath.replace("file://", "content://")
        val file = File(filePath)

        if (file.exists()) {
            val builder = StrictMode.VmPolicy.Builder()
            // Replaces the VM policy with one built from an empty builder, so no StrictMode VM
            // checks are enabled when the file is handed to FileOpen.
            StrictMode.setVmPolicy(builder.build())
            FileOpen.openFile(context, file)
        }
    }

    /**
     * Measures the first cell with unspecified constraints to get its natural height, then sizes
     * the grid from it. The adapter must hold at least one item.
     */
    private fun adjustGridHeight(itemsCount: Int, gridView: GridView) {
        val listItem = gridView.adapter.getView(0, null, gridView)
        listItem.measure(0, 0)
        val totalHeightOfListItem = listItem.measuredHeight
        val totalHeightOfGridView = countGridHeightValue(totalHeightOfListItem, itemsCount, gridView)
        setHeightForGridView(totalHeightOfGridView, gridView)
    }

    private fun adjustGridWidth(itemsCount: Int, gridView: GridView){
        // Uses the same first-cell measurement as the height step, so every cell is taken to have
        // that width.
        val listItem = gridView.adapter.getView(0, null, gridView)
        listItem.measure(0, 0)
        val totalWidthOfListItem = listItem.measuredWidth
        val totalWidthOfGridView = countGridWidthValue(totalWidthOfListItem, itemsCount, gridView)
        setWidthForGridView(totalWidthOfGridView, gridView)
    }

    /**
     * With one photo, the width is one cell plus horizontal padding, and numColumns is left as the
     * layout sets it. With more photos, numColumns is forced to 2 as a side effect.
     */
    private fun countGridWidthValue(listItemWidth: Int, itemsCount: Int, gridView: GridView): Int{
        return if (itemsCount > 1) {
            gridView.numColumns = 2
            countWidthForMoreThanOneElement(listItemWidth, itemsCount, gridView)
        }
        else listItemWidth + gridView.paddingLeft + gridView.paddingRight
    }

    private fun countWidthForMoreThanOneElement(listItemWidth: Int, itemsCount: Int, gridView: GridView): Int{
        var itemsInRow = itemsCount
        // For example, 5 items are capped at 2, and 2 items stay 2. With a 100 px cell, 8 px
        // spacing and 10 + 10 padding, that is 200 + 8 + 20 = 228.
        if (itemsInRow > 2) itemsInRow = 2
        var numberOfColumns = Math.ceil(itemsInRow.toDouble()).toInt()
        val gridViewWidth = listItemWidth * numberOfColumns
        val spacing = (numberOfColumns - 1) * gridView.horizontalSpacing
        // The variable is reused here to hold the total horizontal padding, not a column count.
        numberOfColumns = gridView.paddingLeft + gridView.paddingRight

        return gridViewWidth + spacing + numberOfColumns
    }

    private fun setWidthForGridView(totalWidthOfGridView: Int, gridView: GridView){
        val gridLayoutParams = gridView.layoutParams
        gridLayoutParams.width = totalWidthOfGridView
        // Assigning layoutParams back to the view makes it lay out again with the new width.
        gridView.layoutParams = gridLayoutParams
    }

    private fun countGridHeightValue(listItemHeight: Int, itemsCount: Int, gridView: GridView): Int {
        // Up to two photos fit in one row, so the height is one cell plus vertical padding. More
        // photos go to the multi-row formula.
        return if (itemsCount > 2) countHeightForMoreThanTwoGridElements(listItemHeight, itemsCount, gridView)
        else listItemHeight + gridView.paddingBottom + gridView.paddingTop
    }

    private fun countHeightForMoreThanTwoGridElements(listItemHeight: Int, itemsCount: Int, gridView: GridView): Int{
        // For example, 5 photos with a 120 px cell, 8 px vertical spacing and 10 + 10 padding give
        // 3 rows, so 360 + 16 + 20 = 396.
        val numberOfRows = Math.ceil(itemsCount / 2.0).toInt()
        val verticalPadding = gridView.paddingBottom + gridView.paddingTop
        val totalHeightOfGridItems = listItemHeight * numberOfRows
        val totalHeightOfItemSpacing = (numberOfRows - 1) * gridView.verticalSpacing

        return totalHeightOfGridItems + totalHeightOfItemSpacing + verticalPadding
    }

    private fun setHeightForGridView(totalHeightOfGridView: Int, gridView: GridView){
        val params = gridView.layoutParams
        params.height = totalHeightOfGridView
        gridView.layoutParams = params
    }

    /**
     * Grid adapter over image file names. Unlike the outer adapter, it reuses a recycled cell when
     * given one, since all cells share one layout.
     */
    private class MessagePhotosAdapter(c: Context, items: ArrayList<String>) : BasicAdapter<String>(c){
        init {
            data.addAll(items)
            AppMain.instance.logger.debug("MessagesAdapter: photos size: ${data.size}")
        }

        override fun getView(index: Int, view: View?, parent: ViewGroup?): View {
            // The inflater comes from the application context rather than from the adapter's own
            // context.
            val inflater = AppMain.instance.applicationContext?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val rowView = view ?: inflater.inflate(R.layout.list_item_document, parent, false)
            val itemModel = data[index]
            setViewData(rowView, itemModel)
            return rowView
        }

        companion object {
            fun setViewData(vh: View, itm: String) {
                // Looks up the image by its name in imagesDb and loads it into the cell's image
                // view.
                AppMain.instance.imagesDb.load(itm, vh.findViewById(R.id.list_item_document_image), true)
            }
        }
    }

    companion object {
        /**
         * Received rows always show the text, the author and a date formatted from the Calendar
         * field.
         */
        fun setViewDataForReceivedMessage(rowView: View, itemModel: MessageModel){
            rowView.findViewById<TextView>(R.id.list_item_message_received_message).text  = itemModel.message
            rowView.findViewById<TextView>(R.id.list_item_message_received_date).text     = convertCalendarToString(itemModel.date)
            rowView.findViewById<TextView>(R.id.list_item_message_received_sender).text   = itemModel.author

        }

        fun setViewDataForSendMessage(rowView: View, itemModel: MessageModel){
            // The message text is hidden when empty, so an image-only sent message shows just its
            // photos.
            if(itemModel.message.isNotEmpty()) {
                rowView.findViewById<TextView>(R.id.list_item_message_send_message).visibility = View.VISIBLE
                rowView.findViewById<TextView>(R.id.list_item_message_send_message).text = itemModel.message
            }
            else rowView.findViewById<TextView>(R.id.list_item_message_send_message).visibility = View.GONE

            // The sent date is shown as the stored string, not formatted like received dates.
            rowView.findViewById<TextView>(R.id.list_item_message_send_date).text         = itemModel.sendDate
            rowView.findViewById<TextView>(R.id.list_item_message_send_sender).text       = itemModel.author
        }


        @SuppressLint("SimpleDateFormat")
        private fun convertCalendarToString(c: Calendar): String
        {
            // The pattern gives day.month.year followed by 24-hour time with seconds, using the
            // device's default locale.
            val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault())
            return dateFormat.format(c.time)
        }
    }
}
