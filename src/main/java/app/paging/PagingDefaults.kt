/*
 * Shares one paging config: 10-item pages, 20-item first load, prefetch 5, no placeholders,
 * unbounded size.
 */
package app.paging

import androidx.paging.PagedList

class PagingDefaults {
	
	companion object DefaultsCompanion {
		@JvmField
		val pagedListConfig =
			PagedList.Config.Builder().setPageSize(20 / 2).setPrefetchDistance(5).setEnablePlaceholders(false)
				.setInitialLoadSizeHint(20).setMaxSize(Int.MAX_VALUE).build()
	}

}
