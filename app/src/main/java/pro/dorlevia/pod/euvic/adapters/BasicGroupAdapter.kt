package pro.dorlevia.pod.euvic.adapters

import android.content.Context
import android.widget.BaseExpandableListAdapter
import pro.dorlevia.pod.euvic.core.models.DeliveryPack

/**
 * Basic expandable list view adapter that can store any data type.
 */
abstract class BasicGroupAdapter<T>(val context: Context) : BaseExpandableListAdapter() {
    /** List of groups. */
    private var groupList: List<PackGroup> = emptyList()

    /** Child data map. */
    private val childMap = HashMap<String, PackGroup>()

    /**
     * Get count of group items in list.
     */
    override fun getGroupCount(): Int = groupList.count()

    /**
     * Get count of elements in group.
     */
    override fun getChildrenCount(groupPosition: Int): Int = childMap[groupList[groupPosition].taskId]?.packs?.count()
            ?: 0

    /**
     * Get group object by position.
     */
    override fun getGroup(groupPosition: Int): PackGroup = groupList[groupPosition]

    /**
     * Get child from group object by position.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): DeliveryPack? = childMap[groupList[groupPosition].taskId]?.packs?.getOrNull(childPosition)

    /**
     * Set new list of groups and notify list view about changes.
     */
    open fun setGroups(items: List<PackGroup>) {
        groupList = listOf<PackGroup>()
        groupList = items
        notifyDataSetChanged()
    }

    /**
     * Set new list of items and notify list view about changes.
     */
    open fun setItems(items: List<PackGroup>) {
        // Children are keyed by taskId, and a later item with the same taskId overwrites an
        // earlier one. A group without a matching entry reports zero children.
        childMap.clear()
        for (item in items)
            childMap[item.taskId] = item
        notifyDataSetChanged()
    }

    /**
     * Empties groups and children together, so no child lookup outlives its group list.
     */
    open fun clearData() {
        groupList = emptyList()
        childMap.clear()
        notifyDataSetChanged()
    }

    /**
     * Get child id position in group.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // Child ids are positions within the group, so they are not unique across groups.
        return childPosition.toLong()
    }

    /**
     * Get group id position in list.
     */
    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }
}
