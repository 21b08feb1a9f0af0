// Stand-in for toLiveData from androidx.paging:paging-runtime-ktx 2.x (not served): the same
// builder call on LivePagedListBuilder from paging-runtime.
package androidx.paging

import androidx.lifecycle.LiveData

fun <Key, Value> DataSource.Factory<Key, Value>.toLiveData(pageSize: Int): LiveData<PagedList<Value>> =
    LivePagedListBuilder(this, pageSize).build()
