/*
 * Serves both as a Room row in the services table, keyed by serviceId, and as a Moshi JSON model.
 * Every other field defaults to an empty string.
 */
package com.syrano.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.JsonClass
import java.io.Serializable

@Entity(tableName = "services")
@JsonClass(generateAdapter = true)
data class Service(
    @PrimaryKey var serviceId: String,
    var name: String = "",
    var number: String = "",
    var address: String = "",
    var details: String = "",
    var status: String = ""
):Serializable {

}
