/*
 * Builds a paged factory for services, sorted by serviceId descending, over the single
 * ServiceDaoImpl the app database keeps. The DAO is created on first use under a lock on the
 * database, then cast to its implementation so the factory can reach the database and the prepared
 * query. The repository also holds an ApiService made from the same context.
 */
package app.data.queue;

import android.content.Context;

import androidx.paging.DataSource;
import kotlin.jvm.internal.Intrinsics;

import com.syrano.data.AppDatabase;
import com.syrano.data.AppDatabase_Impl;
import com.syrano.data.model.Service;

import app.data.dao.ServiceDao;
import app.data.dao.ServiceDaoImpl;
import app.data.dao.ServiceDataSourceFactory;
import app.network.api.ApiClient;
import app.network.api.ApiService;

import androidx.room.RoomSQLiteQuery;

public final class ServiceRepository {
    public final ServiceDao dao;
    public Context context;
    public final DataSource.Factory<Integer, Service> services;
    public final ApiService apiService;

    public ServiceRepository(Context context) {
        Intrinsics.checkNotNullParameter(context, "application");
        this.context = context;
        AppDatabase_Impl impl = (AppDatabase_Impl) AppDatabase.getDatabase(context);
        // Creates the DAO once per database instance.
        ServiceDao serviceDao;
        if (impl.serviceDao != null) {
            serviceDao = impl.serviceDao;
        } else {
            synchronized (impl) {
                if (impl.serviceDao == null) {
                    impl.serviceDao = new ServiceDaoImpl(impl);
                }
                serviceDao = impl.serviceDao;
            }
        }
        this.dao = serviceDao;
        this.apiService = new ApiClient(this.context).create(ApiService.class);
        ServiceDaoImpl serviceDaoImpl = (ServiceDaoImpl) this.dao;
        // ServiceCursorMapper reads six columns by name, and SELECT * must return all of them from
        // services.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM services order by serviceId DESC", 0);
        this.services = new ServiceDataSourceFactory(serviceDaoImpl, acquire);
    }
}
