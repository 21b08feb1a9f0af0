package app.paging

class PagingDefaults {
	
	companion object DefaultsCompanion {
		/**
		 * (20 / 2) evaluates to 10, half of the later 20 argument.
		 */
		val pagedListConfig =
			t.w.h.e((20 / 2), 5, false, 20, Int.MAX_VALUE)
	}

}
