// Stand-in for BaseRecyclerViewAdapterHelper (MultiItemEntity), written for this project.
// Kotlin, so that Kotlin items implement it with `override val itemType` and Java items with
// `public int getItemType()`.
package com.chad.library.adapter.base.entity

/** An item that names the view type of its row. */
interface MultiItemEntity {
    val itemType: Int
}
