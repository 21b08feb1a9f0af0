package com.syrano.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.data.dao.CartDao
import com.syrano.data.model.Cart
import com.syrano.data.model.ProductCategory
import com.syrano.data.model.Store

/**
 * The shop's database: the store's products, their categories and the cart. The store is a copy
 * of what the server sends, so a change of version drops and rebuilds it.
 */
@Database(entities = [Store::class, Cart::class, ProductCategory::class], version = 1)
abstract class EkartDatabase : RoomDatabase() {
    abstract fun getCartDao(): CartDao

    companion object {
        @Volatile
        private var instance: EkartDatabase? = null

        /**
         * Returns the one database of the process, building it on first use.
         */
        @JvmStatic
        fun getDatabase(context: Context): EkartDatabase {
            return instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    EkartDatabase::class.java,
                    "ekart.db"
                )
                    .fallbackToDestructiveMigration()
                    .build().also { instance = it }
            }
        }
    }
}
