/*
 * Builds a paged LiveData list of Service items for the UI, backed by a ServiceRepository data
 * source factory and a boundary callback that reacts when the list runs out. Loading and has-data
 * flags are exposed as read-only LiveData views over mutable ones held here. The constructor wires
 * things in a fixed order: repositories first, then the flags, then the boundary callback bound to
 * the view model's coroutine scope, and finally the paged list. It then starts the boundary
 * callback's empty-list handling by hand.
 */
package app.service;

import android.app.Application;
import android.content.Context;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.DataSource;
import androidx.paging.PagedList;

import com.syrano.data.model.Service;

import app.data.queue.QueueRepository;
import app.data.queue.ServiceRepository;
import app.paging.PagingDefaults;

import java.util.concurrent.Executor;

import kotlinx.coroutines.CoroutineScope;

public final class ServicePagingViewModel extends AndroidViewModel {
    public final QueueRepository repository;
    public final Context context;
    /**
     * The data source factory is read from this repository's services field, so the repository
     * must exist before the paged list is built.
     */
    public final ServiceRepository dataSourceFactory;
    public final ServiceBoundaryCallback boundaryCallback;

    /**
     * Paged list of services. Page fetches run on the IO executor, and end-of-data events go to
     * boundaryCallback.
     */
    public final LiveData<PagedList<Service>> services;

   /**
    * Query state held for callers. The strings start empty, and currentPage starts as the string
    * "0".
    */
   public String searchText = "";
   public String sortBy = "";
   public String sortOrder = "";
   public String filterCategory = "";
    public String currentPage = "0";

    /**
     * Same object as mutableIsLoading, but typed read-only so observers cannot write to it; it
     * starts as false.
     */
    public final LiveData<Boolean> isLoading;

    public MutableLiveData<Boolean> mutableIsLoading;

    /**
     * Starts with no value, so its observers receive nothing until mutableHasData is first set.
     */
    public final LiveData<Boolean> hasData;

    public MutableLiveData<Boolean> mutableHasData;

    public ServicePagingViewModel(Application application) {
        super(application);

        repository = new QueueRepository(application);
        Application application2 = application;
        dataSourceFactory = new ServiceRepository(application2);

        mutableIsLoading = new MutableLiveData<>(false);
        isLoading = mutableIsLoading;

        mutableHasData = new MutableLiveData<>();
        hasData = mutableHasData;

        context = application.getApplicationContext();
        // The callback's coroutines run in the view model's scope, so they are cancelled when the
        // view model is cleared.
        CoroutineScope scope = ViewModelKt.getViewModelScope(this);
        boundaryCallback = new ServiceBoundaryCallback(context,dataSourceFactory,scope);

        Executor fetchExecutor = ArchTaskExecutor.getIOThreadExecutor();
        PagingDefaults.DefaultsCompanion defaultsCompanion = PagingDefaults.DefaultsCompanion;
        PagedList.Config config = PagingDefaults.pagedListConfig;
        DataSource.Factory<Integer, Service> factory = dataSourceFactory.services;
        // Checking config and factory up front turns a missing value into a clear
        // IllegalArgumentException instead of a failure inside the builder.
        if (config == null) {
            throw new IllegalArgumentException("PagedList.Config must be provided");
        }
        if (factory == null) {
            throw new IllegalArgumentException("DataSource.Factory must be provided");
        }
        Executor notifyExecutor = ArchTaskExecutor.getMainThreadExecutor();


        // Fetches run on the shared IO thread executor, and the boundary callback is attached
        // before build so the first empty load reaches it.
        services = new LivePagedListBuilder<>(factory, config).setBoundaryCallback(boundaryCallback).setFetchExecutor(fetchExecutor).build();
        // Calls onZeroItemsLoaded directly, so the callback's empty-list handling runs once at
        // construction, before the paged list has reported anything.
        boundaryCallback.onZeroItemsLoaded();
    }


}
